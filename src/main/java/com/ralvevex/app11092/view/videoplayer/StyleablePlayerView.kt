/*
 * Adds a bottom control bar to ExoPlayer's PlayerView in code: a translucent black strip holding a
 * square play/pause button and a SeekBar that fills the rest of the width. The button toggles
 * playWhenReady on the attached player, but only when that player is a SimpleExoPlayer. setStyle
 * recolours the button and the bar and swaps the scrubber drawable; it sets tints only, so it can
 * be called before or after a player is attached.
 */
package com.ralvevex.app11092.view.videoplayer

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import com.ralvevex.app11092.R
import com.ralvevex.app11092.util.dp2px
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView

/**
 * A player view with a control bar at the bottom (a play/pause button and a time bar) whose colours
 * come from a [PlayerViewStyle].
 */
open class StyleablePlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : PlayerView(context, attrs, defStyleAttr) {

    private val playButton = ImageView(context)
    private val timeBar = SeekBar(context)

    init {
        val size = dp2px(resources, 40f)
        val controls = LinearLayout(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            // Alpha 0x80 makes the black about half transparent. The literal exceeds Int's range,
            // so Kotlin types it as Long, and toInt keeps its 32 bits as the ARGB value.
            setBackgroundColor(0x80000000.toInt())
            addView(playButton, LinearLayout.LayoutParams(size, size))
            // Width 0 with weight 1 lets the time bar take whatever the 40dp button leaves.
            addView(timeBar, LinearLayout.LayoutParams(0, size, 1f))
        }
        // PlayerView is a FrameLayout, so the bar takes FrameLayout parameters, and the BOTTOM
        // gravity pins it to the lower edge above the video.
        addView(controls, FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        playButton.setImageResource(R.drawable.ic_play_video)
        playButton.setOnClickListener {
            (player as? SimpleExoPlayer)?.let { it.playWhenReady = !it.playWhenReady }
        }
    }

    fun setStyle(style: PlayerViewStyle) {
        playButton.imageTintList = ColorStateList.valueOf(style.playedColor)
        timeBar.progressTintList = ColorStateList.valueOf(style.playedColor)
        timeBar.progressBackgroundTintList = ColorStateList.valueOf(style.durationColor)
        timeBar.thumb = style.scrubberDrawable
    }
}
