/*
 * Supplies the ImageView on which an animated like is shown.
 */
package com.ralvevex.app11092.util

import android.widget.ImageView

interface AnimatedLikeViewProvider {
    fun getAnimatedLikeView(): ImageView
}
