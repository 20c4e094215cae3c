/*
 * Lets a screen report whether its drawer should be enabled.
 */
package com.ralvevex.app11092.fragment.interfaces

interface OnDrawerOptionEnabled {

    fun isDrawerEnabled(): Boolean
}
