/*
 * Forwards forgot-password requests to the account repository, using the app id from the menu
 * controller, and relays the repository's success or error callback to the view.
 */
package com.ralvevex.app11092.fragment.account.forgotpassword

import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.component.network.repository.MyAccountRepository
import timber.log.Timber

class ForgotPasswordPresenter(private val view: ForgotPasswordContract.View, menuController: MenuController) : ForgotPasswordContract.Presenter() {

    private val appId: Int
    private val myAccountRepository: MyAccountRepository

    /**
     * Both values are read once at construction, so the presenter keeps whatever the menu
     * controller returned at that moment.
     */
    init {
        myAccountRepository = menuController.myAccountRepository
        appId = menuController.appId
    }

    override fun requestForgotPassword(email: String) {
        Timber.d("requestForgotPassword")
        myAccountRepository.forgotPassword(appId, email, coroutineContext, {
            view.onForgotRequestSuccess()
        }) { errorId: Int, errorMsg: String? ->
            view.onForgotRequestError(errorId, errorMsg)
        }
    }

}
