/*
 * Declares, with no state or logic, what a concrete feed template supplies: the news feed,
 * comments, new post and edit post fragments, and the social options view. It also supplies one
 * view factory per kind of feed item (text, image, coupon, booking, video, multiple, event,
 * product, YouTube, and an unavailable fallback). Each item factory takes only the parent
 * ViewGroup and returns a plain View, so binding data to that view happens outside this contract.
 */
package com.ralvevex.app11092.model.template.abstracttemplate

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import com.ralvevex.app11092.activity.base.BaseContract
import com.ralvevex.app11092.fragment.comments.BaseCommentsFragment
import com.ralvevex.app11092.fragment.feed.newpost.BaseNewPostFragment
import com.ralvevex.app11092.fragment.feed.newsfeed.BaseNewsFeedFragment
import com.ralvevex.app11092.model.feed.FeedModel
import com.ralvevex.app11092.view.feed.BaseFeedSocialOptionsView
import com.ralvevex.app11092.view.videoplayer.PlayerViewStyle

abstract class AbstractFeedTemplate {
    abstract fun createFeedFragment(): BaseNewsFeedFragment

    abstract fun createCommentsFragment(model: FeedModel): BaseCommentsFragment

    abstract fun createFeedTextOnlyView(parent: ViewGroup): View

    abstract fun createFeedImageView(parent: ViewGroup): View

    abstract fun createFeedCouponView(parent: ViewGroup): View

    abstract fun createFeedBookingView(parent: ViewGroup): View

    abstract fun createFeedVideoView(parent: ViewGroup): View

    abstract fun createFeedMultipleView(parent: ViewGroup): View

    abstract fun createFeedEventView(parent: ViewGroup): View

    abstract fun createFeedProductView(parent: ViewGroup): View

    abstract fun createNewPostFragment(): BaseNewPostFragment

    /**
     * Returns the same fragment type as createNewPostFragment, so one fragment class can serve
     * both creating and editing, seeded with the FeedModel.
     */
    abstract fun createEditPostFragment(model: FeedModel): BaseNewPostFragment

    abstract fun createFeedSocialOptions(context: Context): BaseFeedSocialOptionsView

    abstract fun createFeedUnavailableView(parent: ViewGroup): View

    abstract fun getNewPostAttachmentLayoutRes(): Int

    /**
     * Styles the button and icon the caller already holds instead of creating new views; it
     * returns nothing.
     */
    abstract fun initRemoveAttachmentButton(removeBtn: FrameLayout, removeIcon: ImageView)

    abstract fun createFeedYoutubeView(parent: ViewGroup): View

    /**
     * Takes a BaseContract as well as a Context, so an implementation can draw on either when
     * choosing the player style.
     */
    abstract fun getVideoViewStyle(baseContract: BaseContract, context: Context): PlayerViewStyle
}
