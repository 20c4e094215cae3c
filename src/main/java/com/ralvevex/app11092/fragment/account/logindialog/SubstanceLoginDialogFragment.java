/*
 * Provides a login dialog variant that uses plain Buttons instead of circular progress buttons, so
 * all three progress-button getters return null. It inflates its own layout and shows the login
 * and sign-up buttons. It gives the login, sign-up and forgot-password buttons the same
 * brand-gradient background and sends their clicks to the base class handlers.
 */
package com.ralvevex.app11092.fragment.account.logindialog;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.Button;

import com.ralvevex.app11092.R;
import com.ralvevex.app11092.util.stylefactory.ButtonStyleFactoryKt;
import com.ralvevex.app11092.view.cpb.CircularProgressButton;

public class SubstanceLoginDialogFragment extends BaseLoginDialogFragment {

    public static SubstanceLoginDialogFragment newInstance() {
        return new SubstanceLoginDialogFragment();
    }

    /**
     * Returns null because this variant's layout is wired with plain Buttons in initSignInButton
     * rather than progress buttons.
     */
    @Override
    CircularProgressButton getSignUpButton() {
        return null;
    }

    @Override
    CircularProgressButton getSignInButton() {
        return null;
    }

    @Override
    void initSignInButton(View rootView) {
        // All three lookups expect the layout from getLayoutResId to contain these ids. A missing
        // id gives null, and the calls below would then throw.
        Button loginButton = rootView.findViewById(R.id.login_button);
        Button signUpButton = rootView.findViewById(R.id.sign_up_button);
        Button forgotPasswordButton = rootView.findViewById(R.id.forgot_password_button);

        // Login and sign-up are made visible here, while forgot-password keeps whatever visibility
        // the layout gives it.
        loginButton.setVisibility(View.VISIBLE);
        signUpButton.setVisibility(View.VISIBLE);

        setButtonsBackground(loginButton, signUpButton, forgotPasswordButton);

        signUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSignUpButtonClicked();
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onLoginButtonClicked();
            }
        });

        forgotPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onForgotPasswordClicked();
            }
        });
    }

    private void setButtonsBackground(Button... buttons) {
        for (Button button : buttons) {
            // Builds a separate drawable for each button from the gradient supplied by
            // mBaseContract, running top-left to bottom-right.
            button.setBackground(ButtonStyleFactoryKt.substanceButtonBg(getResources(), mBaseContract.getBrandGradient(), GradientDrawable.Orientation.TL_BR));
        }
    }

    @Override
    CircularProgressButton getResetButton() {
        return null;
    }

    @Override
    int getLayoutResId() {
        return R.layout.dialog_substance_fragment_login;
    }
}
