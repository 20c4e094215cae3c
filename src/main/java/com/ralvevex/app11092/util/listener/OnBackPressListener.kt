package com.ralvevex.app11092.util.listener

/**
 * A screen that wants the back press before the back stack is popped. Returning true consumes the
 * press; by default the screen leaves it to the back stack.
 */
interface OnBackPressListener {

    fun onBackPressed(): Boolean = false
}
