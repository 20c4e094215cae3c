/*
 * Navigation callbacks between the login screens, including social login chosen by a provider
 * string.
 */
package com.ralvevex.app11092.fragment.account;

public interface LoginNavigationController {

    void goLogin();
    void goForgetPassword();
    void goSignIn();
    void goSocialLogin(String provider);
}
