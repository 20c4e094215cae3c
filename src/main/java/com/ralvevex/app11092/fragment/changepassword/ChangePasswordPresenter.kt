/*
 * Forwards a password change to MenuController's account repository and routes its success or
 * error callback back to the view.
 */
package com.ralvevex.app11092.fragment.changepassword

import com.ralvevex.app11092.activity.menu.MenuController

class ChangePasswordPresenter(private val view: ChangePasswordContract.View, menuController: MenuController) :
        ChangePasswordContract.Presenter() {
    
    private val myAccountRepository = menuController.myAccountRepository
    
    override fun requestChangePassword(currentPassword: String, newPassword: String) {
        // Passes the coroutineContext inherited from BasePresenter, so the repository call runs in
        // the presenter's context; the two lambdas map repository results onto the View contract.
        myAccountRepository.changePassword(currentPassword, newPassword, coroutineContext,
                { view.onPasswordChanged() },
                { errorId, errorMsg -> view.onRequestError(errorId, errorMsg) })
    }
}
