/*
 * Computes per-item horizontal offsets for the drawer's bend animation from the slide offset, item
 * count and bend direction.
 */
package com.ralvevex.app11092.activity.menu.drawerinitializer

import com.ralvevex.app11092.view.animation.BendDirection
import com.ralvevex.app11092.view.animation.cutoffFunction

/**
 * Computes the horizontal offset of drawer items while the drawer slides.
 */
class TranslationManager constructor(private val itemWidth: Int, private val isRtl: Boolean) {

    var drawerOffset: Float = 0.0f
    var itemCount: Int = 0
    var bendDirection = BendDirection.END

    fun getTranslation(position: Int): Float {
        // Example with itemCount 10 and cutoffFunction returning 0: START shifts position 0 by
        // -0.3 × itemWidth and position 9 by -0.03 ×, while END shifts them by 0 and -0.27 ×.
        // itemCount must be above zero, and RTL flips the sign.
        val toffset: Float = when (bendDirection) {
            BendDirection.START -> {
                itemWidth * (1 - cutoffFunction(drawerOffset)) * (-0.3f / itemCount * (itemCount - position))
            }
            BendDirection.END -> {
                itemWidth * (1 - cutoffFunction(drawerOffset)) * (-0.3f / itemCount * (position))
            }
        }

        return if (isRtl) {
            toffset*(-1)
        } else {
            toffset
        }
    }
}
