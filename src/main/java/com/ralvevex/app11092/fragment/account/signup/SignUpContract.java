/*
 * Pairs a sign-up view that hears of success or failure with a presenter that registers a user.
 */
package com.ralvevex.app11092.fragment.account.signup;

import com.ralvevex.app11092.base.fragment.BasePresenter;

public interface SignUpContract {

    interface View {

        void onRegisterSuccess();

        void onRegisterError(Integer statusMessage, String responseMessage);
    }

    abstract class Presenter extends BasePresenter {

        abstract void registerUser(String email, String password, String phone);
    }
}
