/*
 * Supplies the violet-styled feed screens and feed item views by overriding AbstractFeedTemplate.
 * The fragment factories forward to newInstance. Creating and editing a post share
 * VioletNewPostFragment and differ only in whether null or a FeedModel is passed. Every feed item
 * view is built from the parent's context and given the id R.id.feed_view, so code that looks the
 * item up by that id finds it whatever kind was made. The video style combines the brand color
 * from BaseContract with a scrubber drawable loaded from resources.
 */
package com.ralvevex.app11092.model.template.violet

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.base.BaseContract
import com.ralvevex.app11092.fragment.comments.VioletCommentsFragment
import com.ralvevex.app11092.fragment.feed.newpost.VioletNewPostFragment
import com.ralvevex.app11092.fragment.feed.newsfeed.VioletNewsFeedFragment
import com.ralvevex.app11092.model.feed.FeedModel
import com.ralvevex.app11092.model.template.abstracttemplate.AbstractFeedTemplate
import com.ralvevex.app11092.view.feed.BaseFeedSocialOptionsView
import com.ralvevex.app11092.view.feed.violet.VioletFeedBookingView
import com.ralvevex.app11092.view.feed.violet.VioletFeedCouponView
import com.ralvevex.app11092.view.feed.violet.VioletFeedEventView
import com.ralvevex.app11092.view.feed.violet.VioletFeedImageView
import com.ralvevex.app11092.view.feed.violet.VioletFeedMultipleView
import com.ralvevex.app11092.view.feed.violet.VioletFeedProductView
import com.ralvevex.app11092.view.feed.violet.VioletFeedSocialOptionsView
import com.ralvevex.app11092.view.feed.violet.VioletFeedTextOnlyView
import com.ralvevex.app11092.view.feed.violet.VioletFeedUnavailableView
import com.ralvevex.app11092.view.feed.violet.VioletFeedVideoHostingView
import com.ralvevex.app11092.view.feed.violet.VioletFeedVideoView
import com.ralvevex.app11092.view.videoplayer.PlayerViewStyle

class VioletFeedTemplate : AbstractFeedTemplate() {

	@LayoutRes
	private val newPostAttachmentLayoutRes = R.layout.item_post_attachment_violet

	/**
	 * Both color arguments receive the same brand color. The !! throws NullPointerException if the
	 * scrubber drawable cannot be resolved for this context.
	 */
	override fun getVideoViewStyle(baseContract: BaseContract, context: Context): PlayerViewStyle {
		return PlayerViewStyle(baseContract.brandColor, baseContract.brandColor, ContextCompat.getDrawable(context,
				R.drawable.outline_time_bar_scrubber)!!)
	}

	override fun createFeedFragment() = VioletNewsFeedFragment.newInstance()

	/**
	 * Passing null instead of a FeedModel is the only thing that separates creating a post from
	 * editing one with the same fragment.
	 */
	override fun createNewPostFragment() = VioletNewPostFragment.newInstance(null)

	override fun createEditPostFragment(model: FeedModel) = VioletNewPostFragment.newInstance(model)

	override fun createCommentsFragment(model: FeedModel): VioletCommentsFragment {
		return VioletCommentsFragment.newInstance(model)
	}

	/**
	 * The view is only built from parent.context and is not added to parent here. The shared id is
	 * set inside apply before the view is returned.
	 */
	override fun createFeedTextOnlyView(parent: ViewGroup) = VioletFeedTextOnlyView(parent.context).apply { id = R.id.feed_view }

	override fun createFeedImageView(parent: ViewGroup) = VioletFeedImageView(parent.context).apply { id = R.id.feed_view }

	override fun createFeedVideoView(parent: ViewGroup) = VioletFeedVideoView(parent.context).apply { id = R.id.feed_view }

	override fun createFeedMultipleView(parent: ViewGroup) = VioletFeedMultipleView(parent.context).apply { id = R.id.feed_view }

	override fun createFeedProductView(parent: ViewGroup) = VioletFeedProductView(parent.context).apply { id = R.id.feed_view }

	override fun createFeedUnavailableView(parent: ViewGroup): VioletFeedUnavailableView {
		return VioletFeedUnavailableView(parent.context).apply { id = R.id.feed_view }
	}

	/**
	 * The Youtube factory is backed by VioletFeedVideoHostingView rather than a class named after
	 * it.
	 */
	override fun createFeedYoutubeView(parent: ViewGroup) = VioletFeedVideoHostingView(parent.context).apply { id = R.id.feed_view }

	override fun createFeedBookingView(parent: ViewGroup) = VioletFeedBookingView(parent.context).apply { id = R.id.feed_view }

	override fun createFeedEventView(parent: ViewGroup) = VioletFeedEventView(parent.context).apply { id = R.id.feed_view }

	override fun createFeedCouponView(parent: ViewGroup)  = VioletFeedCouponView(parent.context).apply { id = R.id.feed_view }

	@LayoutRes
	override fun getNewPostAttachmentLayoutRes() = newPostAttachmentLayoutRes

	/**
	 * The body is empty, so this template applies no styling and the button and icon keep whatever
	 * look they already have.
	 */
	override fun initRemoveAttachmentButton(removeBtn: FrameLayout, removeIcon: ImageView) {}

	/**
	 * Unlike the item views, the social options view gets no id and is built directly from the
	 * context passed in.
	 */
	override fun createFeedSocialOptions(context: Context): BaseFeedSocialOptionsView = VioletFeedSocialOptionsView(context)
}
