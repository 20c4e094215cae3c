/*
 * Drives the video area of one feed item. setModel must run first, because it fills the lateinit
 * model and source that setExoPlayer and the play button read. setExoPlayer then attaches and
 * prepares a player, or, when given null, shows the static thumbnail with a play button. Both
 * buttons open the fullscreen video screen.
 */
package com.ralvevex.app11092.recycler.holder.feed

import android.net.Uri
import android.view.View
import android.widget.ImageView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.base.BaseContract
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.feed.FeedModel
import com.ralvevex.app11092.util.videoUrl
import com.ralvevex.app11092.util.extension.android.isVisible
import com.ralvevex.app11092.util.extension.model.feed.firstAttachment
import com.ralvevex.app11092.util.extension.model.feed.firstFileName
import com.ralvevex.app11092.util.extension.model.feed.firstThumbnail
import com.ralvevex.app11092.view.feed.BaseFeedVideoView
import com.ralvevex.app11092.view.feed.adjustMediaContainerHeight
import com.ralvevex.app11092.view.videoplayer.StyleablePlayerView
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.upstream.DataSource

class VideoViewController(private val menuController: MenuController, root: BaseFeedVideoView) {

    private lateinit var model: FeedModel

    private lateinit var source: Uri

    private val mediaContainer: View = root.findViewById(R.id.media_container)
    private val videoSpv = root.findViewById<StyleablePlayerView>(R.id.simpleExoPlayer)
    private val thumbnailIv = root.findViewById<ImageView>(R.id.thumbnailView)
    private val thumbnailPlayBtn = root.findViewById<View>(R.id.thumbnailPlayButton)
    private val openFullscreenBtn = root.findViewById<View>(R.id.openFullscreenButton)

    fun setModel(model: FeedModel) {
        adjustMediaContainerHeight(mediaContainer, model)
        this.model = model
        // The controller is cast to BaseContract, so a controller that does not implement it
        // throws here.
        videoSpv.setStyle(menuController.feedTemplate.getVideoViewStyle(menuController as BaseContract, videoSpv.context))
        menuController.imageDownloader.downloadArtyGeekImage(thumbnailIv, model.firstThumbnail())
        openFullscreenBtn.setOnClickListener { openFullScreen(model) }
        // The URI comes from the first attachment's file name, so any later attachments are not
        // played.
        source = Uri.parse(videoUrl(model.firstFileName()))
    }

    fun setExoPlayer(exoPlayer: SimpleExoPlayer?, dataSourceFactory: DataSource.Factory,
                     playReqeustListener: (Unit) -> Unit) {
        videoSpv.player = exoPlayer
        val videoSource = ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(source)
        exoPlayer?.prepare(videoSource)
        // The thumbnail and its play button show only when no player is attached, covering the
        // empty player view.
        thumbnailIv.isVisible = exoPlayer == null
        thumbnailPlayBtn.isVisible = exoPlayer == null
        thumbnailPlayBtn.setOnClickListener { openFullScreen(model) }
    }

    fun openFullScreen(model: FeedModel) {
        // The first attachment's file name is forced non-null, so a model with no attachments
        // throws here.
        menuController.navigationController.goVideoFullScreen(thumbnailIv,
                model.firstAttachment?.thumbnail, model.firstAttachment?.fileName!!)
    }
}
