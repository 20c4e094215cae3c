/*
 * Stand-in for ExoPlayer 2.9's DefaultDataSourceFactory: keeps the user agent the app gives it; the
 * stand-in player loads no data.
 */
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public class DefaultDataSourceFactory implements DataSource.Factory {
    private final String userAgent;

    public DefaultDataSourceFactory(Context context, String userAgent) {
        this.userAgent = userAgent;
    }
}
