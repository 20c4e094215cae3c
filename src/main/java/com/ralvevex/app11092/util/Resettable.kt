/*
 * A contract for objects that can be returned to their initial state.
 */
package com.ralvevex.app11092.util

interface Resettable {
    fun reset()
}
