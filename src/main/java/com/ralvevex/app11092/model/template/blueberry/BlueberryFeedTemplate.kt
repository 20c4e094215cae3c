/*
 * Supplies the blueberry look for the news feed: the feed, post-editing and comments fragments,
 * one inflated item view per feed entry kind, the video player style and the social options view.
 * Fragment factories call newInstance on the blueberry fragments. New and edited posts share one
 * fragment and differ only in whether a FeedModel is passed. Each feed view factory inflates its
 * own blueberry layout into the given parent, and the remove-attachment button is styled in place.
 */
package com.ralvevex.app11092.model.template.blueberry

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.base.BaseContract
import com.ralvevex.app11092.fragment.comments.BlueberryCommentsFragment
import com.ralvevex.app11092.fragment.feed.newpost.BlueberryNewPostFragment
import com.ralvevex.app11092.fragment.feed.newsfeed.BlueberryNewsFeedFragment
import com.ralvevex.app11092.model.feed.FeedModel
import com.ralvevex.app11092.model.template.abstracttemplate.AbstractFeedTemplate
import com.ralvevex.app11092.util.extension.android.colorizeDrawable
import com.ralvevex.app11092.util.extension.android.inflate
import com.ralvevex.app11092.view.feed.BaseFeedSocialOptionsView
import com.ralvevex.app11092.view.feed.blueberry.BlueberryFeedSocialOptionsView
import com.ralvevex.app11092.view.videoplayer.PlayerViewStyle

class BlueberryFeedTemplate : AbstractFeedTemplate() {

    /**
     * Held in a field and returned by getNewPostAttachmentLayoutRes. This layout has no blueberry
     * suffix, unlike the feed item layouts.
     */
    @LayoutRes
    private val newPostAttachmentLayoutRes = R.layout.item_post_attachment

    /**
     * Builds the style from three values: the brand color from baseContract, a grey from resources
     * and the scrubber drawable.
     */
    override fun getVideoViewStyle(baseContract: BaseContract, context: Context): PlayerViewStyle {
        return PlayerViewStyle(
            baseContract.brandColor,
            ContextCompat.getColor(context, R.color.text_grey_500),
            ContextCompat.getDrawable(context, R.drawable.semi_transparent_time_bar_scrubber)!!
        )
    }

    override fun createFeedFragment(): BlueberryNewsFeedFragment {
        return BlueberryNewsFeedFragment.newInstance()
    }

    override fun createNewPostFragment(): BlueberryNewPostFragment {
        // Passing null builds the new-post form, and createEditPostFragment passes the model to
        // reuse the same fragment for editing.
        return BlueberryNewPostFragment.newInstance(null)
    }

    override fun createEditPostFragment(model: FeedModel): BlueberryNewPostFragment {
        return BlueberryNewPostFragment.newInstance(model)
    }

    override fun createCommentsFragment(model: FeedModel): BlueberryCommentsFragment {
        return BlueberryCommentsFragment.newInstance(model)
    }

    /**
     * Each create method here inflates one layout into the parent and returns the View. The caller
     * decides how to attach and bind it.
     */
    override fun createFeedTextOnlyView(parent: ViewGroup): View {
        return parent.inflate(R.layout.item_feed_text_only_blueberry)
    }

    override fun createFeedImageView(parent: ViewGroup): View {
        return parent.inflate(R.layout.item_feed_image_blueberry)
    }

    override fun createFeedVideoView(parent: ViewGroup): View {
        return parent.inflate(R.layout.item_feed_video_blueberry)
    }

    override fun createFeedMultipleView(parent: ViewGroup): View {
        return parent.inflate(R.layout.item_feed_multiple_blueberry)
    }

    override fun createFeedProductView(parent: ViewGroup): View {
        return parent.inflate(R.layout.item_feed_product_blueberry)
    }

    override fun createFeedUnavailableView(parent: ViewGroup): View {
        return parent.inflate(R.layout.item_feed_unavailable_blueberry)
    }

    /**
     * The YouTube entry uses the video hosting layout, not the item_feed_video layout used by
     * createFeedVideoView.
     */
    override fun createFeedYoutubeView(parent: ViewGroup): View {
        return parent.inflate(R.layout.item_feed_video_hosting_blueberry)
    }

    override fun createFeedBookingView(parent: ViewGroup): View {
        return parent.inflate(R.layout.item_feed_booking_blueberry)
    }

    override fun createFeedEventView(parent: ViewGroup): View {
        return parent.inflate(R.layout.item_feed_event_blueberry)
    }

    /**
     * Changes both views in place. The frame gets the blueberry background, and the image's
     * current drawable is tinted white.
     */
    override fun initRemoveAttachmentButton(removeBtn: FrameLayout, removeIcon: ImageView) {
        removeBtn.setBackgroundResource(R.drawable.background_remove_attachment_blueberry)
        val icon = removeIcon.drawable
        icon.colorizeDrawable(Color.WHITE)
    }

    override fun createFeedCouponView(parent: ViewGroup): View {
        return parent.inflate(R.layout.item_feed_coupon_blueberry)
    }

    override fun getNewPostAttachmentLayoutRes(): Int {
        return newPostAttachmentLayoutRes
    }

    /**
     * Creates a new view for the given context on each call.
     */
    override fun createFeedSocialOptions(context: Context): BaseFeedSocialOptionsView {
        return BlueberryFeedSocialOptionsView(context)
    }
}
