/*
 * A concrete login dialog that supplies its own layout and the three progress buttons the base
 * class needs. In initSignInButton it finds the buttons, makes them visible, paints them in the
 * brand colour and sends their clicks to the base class's handlers. The base class then reads them
 * back through the getters.
 */
package com.ralvevex.app11092.fragment.account.logindialog;

import android.view.View;

import com.ralvevex.app11092.R;
import com.ralvevex.app11092.util.ColorButtonHelperKt;
import com.ralvevex.app11092.view.cpb.CircularProgressButton;

public class BlueberryLoginDialogFragment extends BaseLoginDialogFragment{

    /**
     * These fields stand apart from the base class's private fields of the same name and stay null
     * until initSignInButton runs, so the getters return null before then.
     */
    private CircularProgressButton mLoginButton;
    private CircularProgressButton mSignUpButton;
    private CircularProgressButton mForgotPasswordBtn;

    public static BlueberryLoginDialogFragment newInstance() {
        return new BlueberryLoginDialogFragment();
    }

    @Override
    void initSignInButton(View contentView) {
        mLoginButton = contentView.findViewById(R.id.login_button);
        mSignUpButton = contentView.findViewById(R.id.sign_up_button);
        mForgotPasswordBtn = contentView.findViewById(R.id.forgot_password_button);
        mSignUpButton.setVisibility(View.VISIBLE);
        mLoginButton.setVisibility(View.VISIBLE);
        mForgotPasswordBtn.setVisibility(View.VISIBLE);

        // Paints all three buttons in the host's brand colour, matching the link suffixes the base
        // class colours.
        ColorButtonHelperKt.colorizeCircularButtons(mBaseContract.getBrandColor(), mForgotPasswordBtn, mLoginButton, mSignUpButton);

        mSignUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSignUpButtonClicked();
            }
        });

        mLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoginButtonClicked();
            }
        });

        mForgotPasswordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onForgotPasswordClicked();
            }
        });
    }
    @Override
    CircularProgressButton getSignInButton() {
        return mLoginButton;
    }

    @Override
    CircularProgressButton getSignUpButton() {
        return mSignUpButton;
    }

    @Override
    CircularProgressButton getResetButton() {
        return mForgotPasswordBtn;
    }

    @Override
    int getLayoutResId() {
        return R.layout.dialog_blueberry_fragment_login;
    }
}
