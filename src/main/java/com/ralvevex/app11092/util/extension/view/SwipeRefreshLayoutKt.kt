package com.ralvevex.app11092.util.extension.view

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * Stops the refresh indicator and clears its animation, so a layout paused mid-refresh does not
 * come back frozen over the content.
 */
fun SwipeRefreshLayout.destroy() {
    isRefreshing = false
    @Suppress("DEPRECATION")
    destroyDrawingCache()
    clearAnimation()
}
