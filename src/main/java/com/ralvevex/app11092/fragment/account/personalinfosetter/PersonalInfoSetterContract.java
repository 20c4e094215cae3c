/*
 * Declares the two sides of the personal-info dialog: a view that flags invalid fields and reports
 * which blocks are shown, and a presenter that takes the four entered values.
 */
package com.ralvevex.app11092.fragment.account.personalinfosetter;

import androidx.annotation.StringRes;

import com.ralvevex.app11092.base.fragment.BasePresenter;

public interface PersonalInfoSetterContract {

    interface View {

        void closeDialog();

        void showFirstNameInvalid();

        void showLastNameInvalid();

        void showPhoneInvalid();

        void showEmailInvalid();

        boolean isContactInfoEnabled();

        boolean isUserNameVisible();

        boolean isPhoneVisible();

        boolean isEmailVisible();

        void onChangeContactInfoSuccess();

        void showErrorMessage(@StringRes Integer status, String message);
    }

    abstract class Presenter extends BasePresenter {

        /**
         * The dialog passes names through trimmedText and phone and email as raw text, and it
         * passes all four even when their block is hidden.
         */
        abstract void attemptSetInfo(String firstName, String lastName, String phone, String email);
    }
}
