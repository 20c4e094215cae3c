/*
 * Exposes the app's C2D_MESSAGE permission name as a string constant.
 */
package com.ralvevex.app11092;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.ralvevex.app11092.permission.C2D_MESSAGE";
    }
}
