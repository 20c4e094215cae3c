/*
 * Stand-in for ExoPlayer 2.9's Util, with getUserAgent only.
 */
package com.google.android.exoplayer2.util;

import android.content.Context;
import android.os.Build;

public final class Util {

    /** "<applicationName> (Linux;Android <release>)". */
    public static String getUserAgent(Context context, String applicationName) {
        return applicationName + " (Linux;Android " + Build.VERSION.RELEASE + ")";
    }
}
