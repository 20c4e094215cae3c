package com.rd.utils;

import android.content.res.Resources;

/** Stand-in for romandanylyk PageIndicatorView: dp to pixels at the system display density. */
public class DensityUtils {

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
