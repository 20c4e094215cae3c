package com.ralvevex.app11092.view.videoplayer

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import com.ralvevex.app11092.util.videoUrl
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util

/**
 * A player view that makes its own player: [play] loads a video of the media host and starts it;
 * playback stops when the view leaves the window.
 */
class PlayerOwnerPlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : StyleablePlayerView(context, attrs, defStyleAttr) {

    private val ownPlayer: SimpleExoPlayer = ExoPlayerFactory.newSimpleInstance(context, DefaultTrackSelector())

    init {
        player = ownPlayer
    }

    fun play(videoName: String?) {
        val dataSourceFactory = DefaultDataSourceFactory(context, Util.getUserAgent(context, context.packageName))
        ownPlayer.prepare(ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(videoUrl(videoName) ?: "")))
        ownPlayer.playWhenReady = true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        ownPlayer.playWhenReady = false
    }
}
