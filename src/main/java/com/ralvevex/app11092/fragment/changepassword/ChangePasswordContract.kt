/*
 * Declares the View/Presenter pair for changing a password: the presenter takes the current and
 * new passwords, and the view receives either a success callback or an error id and message.
 */
package com.ralvevex.app11092.fragment.changepassword

import com.ralvevex.app11092.base.fragment.BasePresenter
import com.ralvevex.app11092.fragment.interfaces.OnDrawerOptionEnabled

interface ChangePasswordContract {
    
    interface View : OnDrawerOptionEnabled {
        
        fun onPasswordChanged()
        
        fun onRequestError(errorId: Int?, errorMsg: String?)
    }
    
    abstract class Presenter : BasePresenter() {
        
        abstract fun requestChangePassword(currentPassword: String, newPassword: String)
    }
}
