/*
 * Gives every CardEventListener callback overridden here an empty body, so implementers override
 * only the card events they care about.
 */
package com.ralvevex.app11092.util

import com.yuyakaido.android.cardstackview.CardStackView
import com.yuyakaido.android.cardstackview.SwipeDirection

interface SimpleCardEventListener : CardStackView.CardEventListener {

    override fun onCardDragging(percentX: Float, percentY: Float) {
        /* do nothing */
    }

    override fun onCardClicked(index: Int) {
        /* do nothing */
    }

    override fun onCardSwiped(direction: SwipeDirection?) {
        /* do nothing */
    }

    override fun onCardReversed() {
        /* do nothing */
    }

    override fun onCardMovedToOrigin() {
        /* do nothing */
    }
}
