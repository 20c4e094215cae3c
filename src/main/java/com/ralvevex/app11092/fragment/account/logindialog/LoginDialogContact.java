/*
 * Defines the contract between a login dialog and its presenter. The presenter takes login,
 * forgot-password, login-type and registration requests. The view gets success and error callbacks
 * for login, password reset and login-type loading. Each error passes an optional string resource
 * id together with a raw message.
 */
package com.ralvevex.app11092.fragment.account.logindialog;

import androidx.annotation.StringRes;

import com.ralvevex.app11092.base.fragment.BasePresenter;
import com.ralvevex.app11092.fragment.account.OnLoginCompletedListener;
import com.ralvevex.app11092.model.network.LoginTypeModel;

import java.util.List;

public interface LoginDialogContact {

    interface View extends OnLoginCompletedListener {
        void onLoginSuccess();

        void onLoginError(@StringRes Integer errorStringId, String message);

        void onForgotRequestSuccess();

        void onForgotRequestError(Integer errorStringId, String message);

        void onGetLoginTypesSuccess(List<LoginTypeModel> loginTypes);

        void onGetLoginTypesError(@StringRes Integer errorStringId, String message);
    }

    /**
     * These abstract methods are package-private, so only subclasses in this package can override
     * them.
     */
    abstract class Presenter extends BasePresenter {
        abstract void requestForgotPassword(String email);

        abstract void requestLogin(String login, String pass);

        abstract void requestLoginTypes();

        abstract void registerUser(String lastName, String firstName, String password);
    }
}
