package com.ralvevex.app11092.view.audioplayer

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.RawRes
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.geekapps.geekmedia.audio.ExoAudioPlayer
import com.ralvevex.app11092.R
import java.util.concurrent.TimeUnit

/**
 * A voice message player: a play/pause button, a wave animation that runs while playing and the
 * time played. The player plays the file source set on it; clicking reports to the listener so
 * the list can stop the other rows.
 */
class AudioView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    interface OnPlayPauseClickListener {
        fun onPlayPauseClicked(view: AudioView)
    }

    private val playButton: ImageView
    private val animationView: LottieAnimationView
    private val durationView: TextView

    private var player: ExoAudioPlayer? = null
    private var source: String? = null
    private var onPlayPauseClickListener: OnPlayPauseClickListener? = null

    private val ticker = object : Runnable {
        override fun run() {
            showPosition()
            if (player?.isPlaying == true) postDelayed(this, TICK_MS) else showState()
        }
    }

    @RawRes
    var lottieAnimation: Int = 0
        @JvmName("assignLottieAnimation")
        set(value) {
            field = value
            animationView.setAnimation(value)
        }

    fun setLottieAnimation(@RawRes animation: Int) {
        lottieAnimation = animation
    }

    init {
        orientation = HORIZONTAL
        inflate(context, R.layout.view_audio, this)
        playButton = findViewById(R.id.play_button)
        animationView = findViewById(R.id.animation_view)
        durationView = findViewById(R.id.duration)
        animationView.repeatCount = com.airbnb.lottie.LottieDrawable.INFINITE
        playButton.setOnClickListener { togglePlaying() }
    }

    fun setPlayer(player: ExoAudioPlayer) {
        this.player = player
    }

    fun setPlayingFileSource(source: String?) {
        this.source = source
    }

    fun setOnPlayPauseClickListener(listener: OnPlayPauseClickListener) {
        onPlayPauseClickListener = listener
    }

    /**
     * Takes a colour resource or a colour value.
     */
    fun setDurationViewTextColor(color: Int) {
        durationView.setTextColor(try {
            ContextCompat.getColor(context, color)
        } catch (e: Resources.NotFoundException) {
            color
        })
    }

    fun setPlayButtonColor(color: Int) {
        playButton.setColorFilter(color)
    }

    fun stop() {
        player?.stop()
        removeCallbacks(ticker)
        showState()
    }

    private fun togglePlaying() {
        val player = player ?: return
        val source = source ?: return
        onPlayPauseClickListener?.onPlayPauseClicked(this)
        if (player.isPlaying) {
            player.pause()
        } else {
            player.play(source)
            post(ticker)
        }
        showState()
    }

    private fun showState() {
        val playing = player?.isPlaying == true
        playButton.setImageResource(if (playing) R.drawable.ic_audio_pause else R.drawable.ic_audio_play)
        if (playing) animationView.resumeAnimation() else animationView.pauseAnimation()
        showPosition()
    }

    private fun showPosition() {
        val seconds = TimeUnit.MILLISECONDS.toSeconds(player?.currentPosition ?: 0)
        durationView.text = String.format("%d:%02d", seconds / 60, seconds % 60)
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(ticker)
        super.onDetachedFromWindow()
    }

    companion object {
        private const val TICK_MS = 500L
    }
}
