/*
 * Supplies the Substance-styled parts of the news feed. These are the feed, new-post, edit-post
 * and comments fragments, one view per post kind, the attachment row layout, the remove-attachment
 * button look and the video player colours. New and edited posts share one fragment factory and
 * differ only in whether a model is passed. Each post view is built from the parent's context and
 * gets the same id, R.id.feed_view, so a lookup by that id finds it whatever the post kind. The
 * social options view is the exception: it is built from a bare context and receives no such id.
 */
package com.ralvevex.app11092.model.template.substance

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.base.BaseContract
import com.ralvevex.app11092.fragment.comments.SubstanceCommentsFragment
import com.ralvevex.app11092.fragment.feed.newpost.SubstanceNewPostFragment
import com.ralvevex.app11092.fragment.feed.newsfeed.SubstanceNewsFeedFragment
import com.ralvevex.app11092.model.feed.FeedModel
import com.ralvevex.app11092.model.template.abstracttemplate.AbstractFeedTemplate
import com.ralvevex.app11092.util.extension.android.colorizeDrawable
import com.ralvevex.app11092.view.feed.BaseFeedSocialOptionsView
import com.ralvevex.app11092.view.feed.substance.SubstanceFeedBookingView
import com.ralvevex.app11092.view.feed.substance.SubstanceFeedCouponView
import com.ralvevex.app11092.view.feed.substance.SubstanceFeedEventView
import com.ralvevex.app11092.view.feed.substance.SubstanceFeedImageView
import com.ralvevex.app11092.view.feed.substance.SubstanceFeedMultipleView
import com.ralvevex.app11092.view.feed.substance.SubstanceFeedProductView
import com.ralvevex.app11092.view.feed.substance.SubstanceFeedSocialOptionsView
import com.ralvevex.app11092.view.feed.substance.SubstanceFeedTextOnlyView
import com.ralvevex.app11092.view.feed.substance.SubstanceFeedUnavailableView
import com.ralvevex.app11092.view.feed.substance.SubstanceFeedVideoHostingView
import com.ralvevex.app11092.view.feed.substance.SubstanceFeedVideoView
import com.ralvevex.app11092.view.videoplayer.PlayerViewStyle

class SubstanceFeedTemplate : AbstractFeedTemplate() {

    @LayoutRes
    override fun getNewPostAttachmentLayoutRes(): Int = R.layout.item_post_attachment

    /**
     * The style combines the brand colour read from baseContract, a fixed grey for the duration
     * text and a semi-transparent scrubber drawable; the gallery template builds its style the
     * same way.
     */
    override fun getVideoViewStyle(baseContract: BaseContract, context: Context): PlayerViewStyle {
        val brandColor = baseContract.brandColor
        val durationColor = ContextCompat.getColor(context, R.color.text_grey_500)
        // Because of the !!, a null drawable throws a NullPointerException here instead of
        // reaching PlayerViewStyle.
        val scumbDrawable = ContextCompat.getDrawable(context, R.drawable.semi_transparent_time_bar_scrubber)!!
        return PlayerViewStyle(brandColor, durationColor, scumbDrawable)
    }

    /**
     * No arguments are needed, so each call returns a fresh feed fragment from its factory.
     */
    override fun createFeedFragment() = SubstanceNewsFeedFragment.newInstance()


    /**
     * The null is what marks a new post, since createEditPostFragment below calls the same factory
     * with the post being edited.
     */
    override fun createNewPostFragment(): SubstanceNewPostFragment = SubstanceNewPostFragment.newInstance(null)

    /**
     * The model is handed over as is; unlike createNewPostFragment, its parameter is non-null.
     */
    override fun createEditPostFragment(model: FeedModel): SubstanceNewPostFragment =
            SubstanceNewPostFragment.newInstance(model)


    /**
     * Comments for a feed post use the same comments fragment class that the gallery template uses
     * for album files, built from a FeedModel here.
     */
    override fun createCommentsFragment(model: FeedModel): SubstanceCommentsFragment =
            SubstanceCommentsFragment.newInstance(model)

    /**
     * parent only supplies the context; the view is not added to it here. The shared feed_view id
     * is assigned in apply before the view is returned.
     */
    override fun createFeedTextOnlyView(parent: ViewGroup): SubstanceFeedTextOnlyView =
            SubstanceFeedTextOnlyView(parent.context).apply { id = R.id.feed_view }

    override fun createFeedImageView(parent: ViewGroup): SubstanceFeedImageView =
            SubstanceFeedImageView(parent.context).apply { id = R.id.feed_view }

    override fun createFeedVideoView(parent: ViewGroup): SubstanceFeedVideoView =
            SubstanceFeedVideoView(parent.context).apply { id = R.id.feed_view }

    override fun createFeedMultipleView(parent: ViewGroup): SubstanceFeedMultipleView =
            SubstanceFeedMultipleView(parent.context).apply { id = R.id.feed_view }

    override fun createFeedProductView(parent: ViewGroup): SubstanceFeedProductView =
            SubstanceFeedProductView(parent.context).apply { id = R.id.feed_view }

    override fun createFeedUnavailableView(parent: ViewGroup): SubstanceFeedUnavailableView =
            SubstanceFeedUnavailableView(parent.context).apply { id = R.id.feed_view }

    /**
     * The youtube-named factory returns the video hosting view, built and tagged with feed_view
     * like the others.
     */
    override fun createFeedYoutubeView(parent: ViewGroup): SubstanceFeedVideoHostingView =
            SubstanceFeedVideoHostingView(parent.context).apply { id = R.id.feed_view }

    override fun createFeedBookingView(parent: ViewGroup): SubstanceFeedBookingView =
            SubstanceFeedBookingView(parent.context).apply { id = R.id.feed_view }

    override fun createFeedEventView(parent: ViewGroup): SubstanceFeedEventView =
            SubstanceFeedEventView(parent.context).apply { id = R.id.feed_view }

    /**
     * The container gets the Substance background, and the icon's current drawable is tinted
     * black, so the ImageView must already hold a drawable before this call.
     */
    override fun initRemoveAttachmentButton(removeBtn: FrameLayout, removeIcon: ImageView) {
        removeBtn.setBackgroundResource(R.drawable.background_remove_attachment_substance)
        colorizeDrawable(removeIcon.drawable, Color.BLACK)
    }

    override fun createFeedCouponView(parent: ViewGroup): SubstanceFeedCouponView =
            SubstanceFeedCouponView(parent.context).apply { id = R.id.feed_view }

    /**
     * Unlike the post views, this is built from a plain context, gets no feed_view id and is typed
     * as the base options view.
     */
    override fun createFeedSocialOptions(context: Context): BaseFeedSocialOptionsView =
            SubstanceFeedSocialOptionsView(context)
}
