package com.ralvevex.app11092.view.feed

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.eventbus.feed.FeedLikeEvent
import com.ralvevex.app11092.model.eventbus.feed.FeedShareEvent
import com.ralvevex.app11092.model.feed.FeedModel
import com.ralvevex.app11092.util.extension.android.setVisible
import org.greenrobot.eventbus.EventBus

/**
 * Like, comments and share bar under a feed item. A like is toggled here at once (with the like
 * animation) and posted as FeedLikeEvent for the screen to send; share posts FeedShareEvent;
 * comments and the likes count open their screens. Set menuController before bindModel.
 */
abstract class BaseFeedSocialOptionsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    @DrawableRes
    protected abstract fun getLikedDrawable(): Int

    @DrawableRes
    protected abstract fun getUnlikedDrawable(): Int

    var likeAnimation: Animation? = null
    lateinit var menuController: MenuController

    private lateinit var feedModel: FeedModel
    private var animatedLikeView: ImageView? = null

    init {
        inflate(context, getLayoutId(), this)
    }

    private val likeButton: ImageView = findViewById(R.id.like_button)
    private val likesCount: TextView = findViewById(R.id.likes_count)
    private val commentsButton: View = findViewById(R.id.comments_button)
    private val commentsCount: TextView = findViewById(R.id.comments_count)

    init {
        likeButton.setOnClickListener { toggleLike() }
        likesCount.setOnClickListener { menuController.navigationController.goFeedLikes(feedModel.id) }
        commentsButton.setOnClickListener { menuController.navigationController.goComments(feedModel) }
        commentsCount.setOnClickListener { menuController.navigationController.goComments(feedModel) }
        findViewById<View>(R.id.share_button).setOnClickListener { EventBus.getDefault().post(FeedShareEvent(feedModel)) }
    }

    /** The view that plays the like animation over the item's media; null for none. */
    fun setAnimatedLikeView(view: ImageView?) {
        animatedLikeView = view
    }

    fun setCommentsAndLikeVisibility(visible: Boolean) {
        likeButton.setVisible(visible)
        likesCount.setVisible(visible)
        commentsButton.setVisible(visible)
        commentsCount.setVisible(visible)
    }

    fun bindModel(model: FeedModel) {
        feedModel = model
        likeButton.setImageResource(if (model.isLiked) getLikedDrawable() else getUnlikedDrawable())
        likesCount.text = model.likesCount.toString()
        commentsCount.text = model.commentsCount.toString()
    }

    private fun toggleLike() {
        // A like request of this post is still running.
        if (feedModel.likeBlocked) return
        feedModel.isLiked = !feedModel.isLiked
        feedModel.likesCount += if (feedModel.isLiked) 1 else -1
        bindModel(feedModel)
        if (feedModel.isLiked) playLikeAnimation()
        EventBus.getDefault().post(FeedLikeEvent(feedModel))
    }

    private fun playLikeAnimation() {
        val view = animatedLikeView ?: return
        val animation = likeAnimation ?: return
        view.setVisible(true)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) = Unit
            override fun onAnimationRepeat(animation: Animation) = Unit
            override fun onAnimationEnd(animation: Animation) = view.setVisible(false)
        })
        view.startAnimation(animation)
    }
}
