/*
 * RecyclerView adapter that owns the feed's post list, builds rows from the subclass's feed
 * template and manages one shared video player. A post's view type depends on the current sign-in
 * state, so one post may get different rows for guests and members. playingPosition records which
 * row holds the player. Each insertion and removal shifts it, so it keeps pointing at the same
 * post. The old and new rows are notified so they rebind with or without the player.
 * notifyItemWindowChanged picks the player's row from a visible window; pauseVideo stops playback
 * and releaseVideo frees the player.
 */
package com.ralvevex.app11092.recycler.adapter.feed

import android.content.Context
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.db.model.feed.RCommentCounterModel
import com.ralvevex.app11092.db.model.feed.REditOwnerModel
import com.ralvevex.app11092.model.feed.EditFeedModel
import com.ralvevex.app11092.model.feed.FeedModel
import com.ralvevex.app11092.model.feed.FeedModelMock
import com.ralvevex.app11092.model.feed.FeedOwner
import com.ralvevex.app11092.model.template.abstracttemplate.AbstractFeedTemplate
import com.ralvevex.app11092.recycler.holder.feed.FeedVideoViewHolder
import com.ralvevex.app11092.recycler.holder.feed.FeedViewHolder
import com.ralvevex.app11092.recycler.holder.feed.LikeAnimationFeedViewHolder
import com.ralvevex.app11092.util.extension.android.inflate
import com.ralvevex.app11092.util.extension.model.feed.*
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util

/**
 * Feed list. Each row is a swipe layout around the item view that the feed template makes for the
 * post's type. One player serves the list: it goes to the first video post of the visible item
 * window, the other video rows show their thumbnails.
 */
abstract class BaseFeedAdapter(protected val context: Context, protected val menuController: MenuController)
    : RecyclerView.Adapter<FeedViewHolder>() {

    private val feeds = mutableListOf<FeedModel>()
    /**
     * Loaded once and shared by every holder that plays the like animation.
     */
    private val likeAnimation = AnimationUtils.loadAnimation(context, R.anim.like_appear)
    private val dataSourceFactory = DefaultDataSourceFactory(context, Util.getUserAgent(context, context.packageName))
    private var player: SimpleExoPlayer? = null
    /**
     * NO_POSITION means no row holds the player.
     */
    private var playingPosition = RecyclerView.NO_POSITION

    abstract fun getFeedTemplate(): AbstractFeedTemplate

    override fun getItemCount() = feeds.size

    /**
     * Reads the sign-in state on each call, so after a sign-in change the rows take a new type
     * only when they are refreshed.
     */
    override fun getItemViewType(position: Int) = feeds[position].type(menuController.accountManager.isAccountExist())

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedViewHolder {
        val row = parent.inflate(R.layout.item_feed)
        val container = row.findViewById<ViewGroup>(R.id.feed_container)
        // getFeedTemplate is called for each created holder, not once per adapter.
        val template = getFeedTemplate()
        container.addView(when (viewType) {
            TYPE_TEXT_ONLY -> template.createFeedTextOnlyView(container)
            TYPE_IMAGE -> template.createFeedImageView(container)
            TYPE_VIDEO -> template.createFeedVideoView(container)
            TYPE_MULTIPLE -> template.createFeedMultipleView(container)
            // Product image and product video posts share one view; YouTube and Youku posts share
            // another.
            TYPE_PRODUCT_IMAGE, TYPE_PRODUCT_VIDEO -> template.createFeedProductView(container)
            TYPE_POST_UNAVAILABLE -> template.createFeedUnavailableView(container)
            TYPE_YOUTUBE, TYPE_YOUKU -> template.createFeedYoutubeView(container)
            TYPE_BOOKING -> template.createFeedBookingView(container)
            TYPE_EVENT -> template.createFeedEventView(container)
            TYPE_COUPON -> template.createFeedCouponView(container)
            else -> throw IllegalArgumentException("Unknown feed view type $viewType")
        })
        // Only TYPE_VIDEO rows get a video holder, so they are the only rows that take part in
        // playback. Product video posts get a plain FeedViewHolder.
        return when (viewType) {
            TYPE_VIDEO -> FeedVideoViewHolder(row, likeAnimation, menuController)
            TYPE_IMAGE -> LikeAnimationFeedViewHolder(row, likeAnimation, menuController)
            // A post hidden from guests offers no likes, comments or sharing.
            else -> FeedViewHolder(row, menuController, viewType != TYPE_POST_UNAVAILABLE)
        }
    }

    override fun onBindViewHolder(holder: FeedViewHolder, position: Int) {
        holder.bind(feeds[position])
        if (holder is FeedVideoViewHolder) {
            // Only the playing row gets the player; other video rows get null. The callback reads
            // adapterPosition when it runs, because position may be stale after inserts or
            // removals.
            holder.bindExoPlayer(if (position == playingPosition) player else null, dataSourceFactory) {
                startVideo(holder.adapterPosition)
            }
        }
    }

    fun isFeedListEmpty() = feeds.isEmpty()

    /** A first page replaces the list, a further page is appended. */
    fun updateFeeds(newFeeds: List<FeedModel>, isPagination: Boolean) {
        // A first page resets playback, because the old positions no longer point to the same
        // posts.
        if (!isPagination) {
            feeds.clear()
            playingPosition = RecyclerView.NO_POSITION
            pauseVideo()
        }
        feeds.addAll(newFeeds)
        notifyDataSetChanged()
    }

    fun updateFeed(feed: FeedModel) = changeFeed(feed.id) { feeds[it] = feed }

    /** A new post goes right under the pinned ones. */
    fun addNewFeed(newFeed: FeedModel) {
        // Finds the first unpinned post. If every post is pinned or the list is empty, the new
        // post goes at the end. For example, with two pinned posts the new one goes at index 2.
        val position = feeds.indexOfFirst { !it.isFixed }.takeIf { it >= 0 } ?: feeds.size
        feeds.add(position, newFeed)
        // An insert at or above the playing row pushes it down one place, so the player stays with
        // its post.
        if (position <= playingPosition) playingPosition++
        notifyItemInserted(position)
    }

    /**
     * Changes the post object in place; an id not in the list is ignored.
     */
    fun editFeed(editFeedModel: EditFeedModel) = changeFeed(editFeedModel.id) {
        feeds[it].apply {
            description = editFeedModel.description
            attachments = editFeedModel.attachments
            openGraph = editFeedModel.openGraph
        }
    }

    fun onFeedDeleted(feed: FeedModel) = deleteFeed(feed)

    fun deleteFeed(feed: FeedModel) {
        val position = feeds.indexOfFirst { it.id == feed.id }
        if (position < 0) return
        feeds.removeAt(position)
        when {
            // Removing the playing row clears it and pauses the player. Removing a row above it
            // moves it up one place, e.g. playing 5, remove 2, now 4.
            position == playingPosition -> { playingPosition = RecyclerView.NO_POSITION; pauseVideo() }
            position < playingPosition -> playingPosition--
        }
        notifyItemRemoved(position)
    }

    /** Shows an owner's edited name and picture on all of the owner's posts. */
    fun updateItemOwner(owner: REditOwnerModel) {
        feeds.forEachIndexed { position, feed ->
            if (feed.feedOwner?.id == owner.id) {
                // Each of the owner's posts is replaced by a copy with the new owner, and its row
                // is refreshed.
                feeds[position] = feed.withOwner(FeedOwner(owner.id, owner.userName, owner.imageName))
                notifyItemChanged(position)
            }
        }
    }

    fun updateCommentCounter(counter: RCommentCounterModel) = changeFeed(counter.feedId) {
        feeds[it].commentsCount = counter.commentCount
    }

    fun updateLikeCounter(feed: FeedModelMock) = changeFeed(feed.id) { feeds[it].likesCount = feed.likesCount }

    /** Gives the player to the first video post among the fully visible positions. */
    fun notifyItemWindowChanged(window: Pair<Int, Int>) {
        // A negative first index, such as NO_POSITION, leaves playback as it is.
        if (window.first < 0) return
        val video = (window.first..window.second).firstOrNull {
            // Skips indices past the end of the list.
            it < feeds.size && getItemViewType(it) == TYPE_VIDEO
        } ?: RecyclerView.NO_POSITION
        // With no video in view this is NO_POSITION, which startVideo turns into a pause.
        if (video != playingPosition) startVideo(video)
    }

    fun pauseVideo() {
        player?.playWhenReady = false
    }

    /** Frees the player when the list's view goes; the next video post in view gets a new one. */
    fun releaseVideo() {
        // After release the player is null, so the next startVideo creates a new instance.
        player?.release()
        player = null
        playingPosition = RecyclerView.NO_POSITION
    }

    private fun startVideo(position: Int) {
        val previous = playingPosition
        playingPosition = position
        // Notifies the old row so it rebinds without the player.
        if (previous != RecyclerView.NO_POSITION) notifyItemChanged(previous)
        if (position == RecyclerView.NO_POSITION) {
            pauseVideo()
            return
        }
        // The player is created on first use and reused for every later video.
        val player = player ?: ExoPlayerFactory.newSimpleInstance(context, DefaultTrackSelector()).also { player = it }
        player.playWhenReady = true
        notifyItemChanged(position)
    }

    /**
     * Ids not in the list are ignored without any notify.
     */
    private inline fun changeFeed(id: Int, change: (position: Int) -> Unit) {
        val position = feeds.indexOfFirst { it.id == id }
        if (position < 0) return
        change(position)
        notifyItemChanged(position)
    }

    /**
     * The argument list follows FeedModel's constructor order; only the owner is swapped.
     */
    private fun FeedModel.withOwner(owner: FeedOwner) = FeedModel(feedViewType, createdOn, isOnlyForLoggedUsers,
            isWithTitle, title, visibilityType, pinnedDateTime, imageName, videoName, url, description, location, id,
            ownerType, isFixed, owner, isLiked, likesCount, commentsCount, amountOfReports, openGraph, attachments,
            eventModel, productModel, booking, couponFeed)
}
