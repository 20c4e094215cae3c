/*
 * start packs the preview image name and the video name into the intent and launches with
 * transition options built from the tapped view. onCreate gives the player the matching transition
 * name and styles it from the feed template. It then sets the downloaded preview as the player's
 * background and starts playback.
 */
package com.ralvevex.app11092.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.base.BaseActivity
import com.ralvevex.app11092.activity.fullscreenimagegallery.BaseFullscreenImageGalleryActivity
import com.ralvevex.app11092.view.videoplayer.PlayerOwnerPlayerView

/**
 * Plays a video of the media host full screen, in the feed's player style; it grows out of the
 * tapped preview image, which stays behind the player until the video shows.
 */
class FullscreenExoVideoPlayerActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_fullscreen_video)
        val playerView = findViewById<PlayerOwnerPlayerView>(R.id.videoView)
        // The shared-element transition matches views by transition name, so the player needs this
        // name for the image to grow into it.
        playerView.transitionName = getString(R.string.transition_name_photo)
        playerView.setStyle(feedTemplate.getVideoViewStyle(this, this))
        // Without an image name the player gets no background. The drawable arrives later through
        // the callback, so it may be set after play below has been called.
        intent.getStringExtra(IMAGE_NAME_EXTRA)?.let { imageName ->
            imageDownloader.downloadArtyGeekDrawable(imageName) { playerView.background = it }
        }
        // If the activity was launched without start, getStringExtra returns null and play
        // receives that null.
        playerView.play(intent.getStringExtra(VIDEO_NAME_EXTRA))
    }

    companion object {
        private const val IMAGE_NAME_EXTRA = "IMAGE_NAME_EXTRA"
        private const val VIDEO_NAME_EXTRA = "VIDEO_NAME_EXTRA"

        @JvmStatic
        fun start(activity: Activity, sharedImage: ImageView, imageName: String?, videoName: String) {
            val intent = Intent(activity, FullscreenExoVideoPlayerActivity::class.java)
                    .putExtra(IMAGE_NAME_EXTRA, imageName)
                    .putExtra(VIDEO_NAME_EXTRA, videoName)
            activity.startActivity(intent, BaseFullscreenImageGalleryActivity.createActivityOptions(sharedImage))
        }
    }
}
