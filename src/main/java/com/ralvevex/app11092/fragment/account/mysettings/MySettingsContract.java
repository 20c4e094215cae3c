/*
 * Defines the contract between the account settings screen and its presenter. The view asks for
 * settings to be loaded or saved for a device id and gets a success or error callback for each.
 * The presenter also supplies the screen title, whether the app locale may change, the currency
 * codes, and the mapping between currency ids and spinner positions.
 */
package com.ralvevex.app11092.fragment.account.mysettings;

import com.ralvevex.app11092.base.fragment.BasePresenter;
import com.ralvevex.app11092.fragment.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app11092.model.account.AccountSettings;

import java.util.List;

public interface MySettingsContract {

    interface View extends OnDrawerOptionEnabled {
        /**
         * MySettingsFragment hides its currency choice when either flag is true.
         */
        void onGetAccountSuccess(AccountSettings settings, boolean currencyInvisible, boolean currencyIsLocked);

        void onGetAccountError(Integer errorStringId, String message);

        void onSaveAccountSuccess();

        void onSaveAccountError(Integer errorStringId, String message);
    }

    abstract class Presenter extends BasePresenter {
        abstract void requestGetAccountSettings(String deviceId);

        abstract void requestSaveAccountSettings(AccountSettings settings, String deviceId);

        abstract String serverScreenTitle();

        abstract boolean canChangeAppLocale();

        abstract List<String> currencyCodes();

        abstract int toCurrencyId(int currencyId, int positionInList);

        abstract int toSpinnerId(int currencyId);
    }
}
