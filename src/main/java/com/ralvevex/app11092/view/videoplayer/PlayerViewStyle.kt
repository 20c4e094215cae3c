package com.ralvevex.app11092.view.videoplayer

import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt

/**
 * Colours of a player's controls: the played part and buttons, the rest of the time bar, and the
 * time bar's scrubber.
 */
data class PlayerViewStyle(@ColorInt val playedColor: Int, @ColorInt val durationColor: Int, val scrubberDrawable: Drawable)
