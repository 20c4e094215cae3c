/*
 * A callback that receives a token for making a request.
 */
package com.ralvevex.app11092.fragment.account.usernamephonesetter;

public interface MakeRequestCallback {
    void makeRequest(String token);
}
