/*
 * Pairs forgot-password view callbacks, one for success and one carrying an error code and
 * message, with an abstract presenter that starts the request for an email.
 */
package com.ralvevex.app11092.fragment.account.forgotpassword;

import com.ralvevex.app11092.base.fragment.BasePresenter;

public interface ForgotPasswordContract {

    interface View {

        void onForgotRequestSuccess();

        void onForgotRequestError(Integer code, String message);
    }

    abstract class Presenter extends BasePresenter {

        abstract void requestForgotPassword(String email);
    }
}
