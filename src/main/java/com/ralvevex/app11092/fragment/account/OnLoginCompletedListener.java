/*
 * Single callback invoked when a login flow finishes.
 */
package com.ralvevex.app11092.fragment.account;

public interface OnLoginCompletedListener {

    void onLoginCompleted();
}
