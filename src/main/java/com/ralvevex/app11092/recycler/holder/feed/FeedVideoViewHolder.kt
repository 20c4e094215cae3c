/*
 * Feed row holder for video posts, built on the like-animation holder. A VideoViewController
 * drives the row's video view, and an expandable text shows the description. bind pushes the model
 * into the controller and the text. bindExoPlayer separately hands the controller a player, a data
 * source factory and a play-request callback, so the player can be attached without rebinding the
 * model.
 */
package com.ralvevex.app11092.recycler.holder.feed

import android.view.View
import android.view.animation.Animation
import android.widget.ImageView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.feed.FeedModel
import com.ralvevex.app11092.view.ExpandableTextView
import com.ralvevex.app11092.view.feed.BaseFeedVideoView
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.upstream.DataSource

class FeedVideoViewHolder(
        root: View,
        likeAnimation: Animation,
        menuController: MenuController
) : LikeAnimationFeedViewHolder(root, likeAnimation, menuController) {

    /**
     * feedView is set up by the base class before this initializer runs, so the expandable comment
     * can be looked up through it.
     */
    private val commentTv = feedView.findViewById<ExpandableTextView>(R.id.expandable_comment)
    private val videoController: VideoViewController

    init {

        val videoView = root.findViewById<BaseFeedVideoView>(R.id.feed_view)
        videoController = VideoViewController(menuController, videoView)

        with(feedView) {
            // socialOptionsView is nullable; the animated like image is attached only when a
            // social options view exists.
            socialOptionsView?.let {
                val animatedLikeView = root.findViewById<ImageView>(R.id.animated_like)
                it.setAnimatedLikeView(animatedLikeView)
            }
        }
    }

    override fun bind(model: FeedModel) {
        super.bind(model)
        videoController.setModel(model)
        commentTv.text = model.description
        // Runs after the new description is assigned, so it acts on the current model's text
        // rather than a recycled one.
        commentTv.restoreExpand()
    }

    fun bindExoPlayer(
            exoPlayer: SimpleExoPlayer?,
            dataSourceFactory: DataSource.Factory,
            playRequestListener: (Unit) -> Unit
    ) {
        videoController.setExoPlayer(exoPlayer, dataSourceFactory, playRequestListener)
    }
}
