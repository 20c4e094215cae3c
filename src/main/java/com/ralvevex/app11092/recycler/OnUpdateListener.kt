package com.ralvevex.app11092.recycler

/**
 * Told when items of a list changed, so the owner can refresh what it shows.
 */
interface OnUpdateListener {
    fun update()
}
