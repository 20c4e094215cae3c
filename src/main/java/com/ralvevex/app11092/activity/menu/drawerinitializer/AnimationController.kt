/*
 * Animates the navigation drawer's content as the drawer offset changes. Each new offset shifts
 * the visible RecyclerView rows sideways, sets the alpha of the special buttons and moves the wave
 * background. Each row's shift comes from a TranslationManager built from the screen width and
 * layout direction, which is also fed the item count, the offset and the bend direction. The bend
 * direction lives in the TranslationManager, is mirrored to the background and selects the alpha
 * threshold for the buttons.
 */
package com.ralvevex.app11092.activity.menu.drawerinitializer

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.ralvevex.app11092.util.extension.android.activity
import com.ralvevex.app11092.util.extension.android.getScreenWidth
import com.ralvevex.app11092.view.animation.BendDirection
import com.ralvevex.app11092.view.animation.WaveBackgroundView
import com.ralvevex.app11092.view.animation.cutoffFunction

internal class AnimationController(
    private val layoutManager: LinearLayoutManager,
    private val specialBtns: List<View>,
    private val background: WaveBackgroundView,
    isRtl: Boolean
) {
    /**
     * The screen width is read through the first special button's activity, so specialBtns must
     * not be empty or first() throws NoSuchElementException.
     */
    private val translationManager = TranslationManager(specialBtns.first().activity.getScreenWidth(), isRtl)

    /**
     * Setting the offset runs each update in a fixed order, and the TranslationManager receives
     * the new value only after the rows have been shifted.
     */
    var drawerOffset: Float = 0f
        set(value) {
            field = value
            updateItemShift(field)
            updateSpecialButtonAlpha()
            updateBackground()
            translationManager.drawerOffset = value
        }

    /**
     * Has no backing field; reads and writes go through translationManager, and writes also reach
     * the background.
     */
    var bendDirection: BendDirection
        get() = translationManager.bendDirection
        set(value) {
            translationManager.bendDirection = value
            background.bendDirection = value
        }

    private fun updateBackground() {
        background.offset = drawerOffset
    }

    private fun updateSpecialButtonAlpha() {
        specialBtns.forEach { view: View ->
            val threshold = if (bendDirection == BendDirection.END) 0.9F else 0.99F
            view.alpha = cutoffFunction(drawerOffset, threshold)
        }
    }

    private fun updateItemShift(offset: Float) {
        val firstPosition = layoutManager.findFirstVisibleItemPosition()
        val lastPosition = layoutManager.findLastVisibleItemPosition()
        // itemCount is the difference between the visible positions; for example, rows 2..7 give
        // 5.
        translationManager.itemCount = lastPosition - firstPosition

        // At an offset of exactly 1, every visible row is put back at translationX 0.
        if (offset == 1F) {
            for (position in firstPosition..lastPosition) {
                val itemView = layoutManager.findViewByPosition(position)
                itemView?.translationX = 0F
                if (position == lastPosition) return
            }
        } else {
            for (position in firstPosition..lastPosition) {
                val itemView = layoutManager.findViewByPosition(position)
                // Each shift is looked up by the row's index relative to the first visible row, so
                // row 4 with first visible row 2 uses index 2. Rows without a laid-out view are
                // skipped by the safe call.
                itemView?.translationX = translationManager.getTranslation((position - firstPosition))
                if (position == lastPosition) return
            }
        }
    }
}
