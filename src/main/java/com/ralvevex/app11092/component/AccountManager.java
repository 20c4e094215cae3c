package com.ralvevex.app11092.component;

import com.ralvevex.app11092.model.account.acountmodel.Account;

/**
 * The signed-in account and its token pair; AccountManagerModule keeps them in the shared preferences.
 */
public interface AccountManager {
    void storeToken(String accessToken, String refreshToken);

    boolean isTokenExist();

    String restoreAccessToken();

    String restoreRefreshToken();

    void setAccountUserName(String firstName, String lastName);

    void setAccountEmail(String email);

    void setAccountPhoneNumber(String phoneNumber);

    void storeAccount(Account account);

    boolean isAccountExist();

    Account restoreAccount();

    void removeAccount();
}
