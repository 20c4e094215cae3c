package com.ralvevex.app11092;

/**
 * The id of the app whose configuration the server hands out; another id can be stored for an app
 * opened from the admin panel.
 */
public interface AppIdStorage {
    int getAppId();

    boolean isStored();

    void store(int appId);
}
