/*
 * Comments screen in one visual style. It supplies the adapter, the layout and the toolbar title,
 * tints the progress bar, the send icon and the show-more text with the brand colour, and picks
 * the feed view for the post by its numeric type. Each newInstance stores either a feed model or a
 * gallery item in the arguments. onViewCreated reads only the feed model and places its
 * description into the comment text view after the base setup.
 */
package com.ralvevex.app11092.fragment.comments

import android.os.Bundle
import android.text.Editable
import android.view.View

import androidx.core.content.ContextCompat

import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.feed.FeedModel
import com.ralvevex.app11092.model.gallery.albumfile.AlbumFile
import com.ralvevex.app11092.recycler.adapter.comment.BlueberryCommentAdapter
import com.ralvevex.app11092.util.extension.android.colorizeDrawable
import com.ralvevex.app11092.util.extension.model.feed.type
import com.ralvevex.app11092.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app11092.util.listener.SimpleTextWatcher
import com.ralvevex.app11092.view.ExpandableTextView
import com.ralvevex.app11092.view.feed.BaseFeedView
import com.ralvevex.app11092.view.feed.blueberry.BlueberryFeedBookingView
import com.ralvevex.app11092.view.feed.blueberry.BlueberryFeedCouponView
import com.ralvevex.app11092.view.feed.blueberry.BlueberryFeedEventView
import com.ralvevex.app11092.view.feed.blueberry.BlueberryFeedImageView
import com.ralvevex.app11092.view.feed.blueberry.BlueberryFeedMultipleView
import com.ralvevex.app11092.view.feed.blueberry.BlueberryFeedProductView
import com.ralvevex.app11092.view.feed.blueberry.BlueberryFeedTextOnlyView
import com.ralvevex.app11092.view.feed.blueberry.BlueberryFeedUnavailableView
import com.ralvevex.app11092.view.feed.blueberry.BlueberryFeedVideoHostingView
import com.ralvevex.app11092.view.feed.blueberry.BlueberryFeedVideoView

class BlueberryCommentsFragment : BaseCommentsFragment() {

    /**
     * This is a getter, so every read builds a new adapter instead of returning a stored one.
     */
    override val commentAdapter
        get() = BlueberryCommentAdapter(menuController)

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, requireView().findViewById(R.id.statusBar))
        // paintViews sets the initial brand tint, and the watcher added next recolours the send
        // icon as the text changes.
        paintViews()
        initTextChangeListener()

        // When the fragment was built from a gallery item this key is absent, and no description
        // is shown.
        arguments?.getParcelable<FeedModel>(EXTRA_FEED_MODEL)?.let { feedModel ->
            feedModel.description?.let {
                requireView().findViewById<ExpandableTextView>(R.id.comment)
                        .setText(it)
            }
        }
    }

    private fun initTextChangeListener() {
        commentEditView.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                // Empty input restores the brand colour, and any text switches the icon to the
                // fixed blue. A detached fragment throws instead of tinting.
                val textColor = if (s.isEmpty()) {
                    menuController.brandColor
                } else {
                    context?.let { ContextCompat.getColor(it, R.color.blueberry_blue_color) }
                            ?: throw NullPointerException()
                }
                // Tints the drawable already set on the view, so the same drawable is recoloured
                // on each text change.
                postCommentView.drawable.colorizeDrawable(textColor)
            }
        })
    }

    private fun paintViews() {
        val brandColor = menuController.brandColor
        // The indeterminate drawable gets the brand colour so the loading spinner matches the send
        // icon.
        val indeterminateDrawable = progressBar.indeterminateDrawable
        indeterminateDrawable.colorizeDrawable(brandColor)

        val drawable = postCommentView.drawable
        drawable.colorizeDrawable(brandColor)

        showMore.setTextColor(brandColor)
    }

    override fun getBaseFeedView(feedModel: FeedModel): BaseFeedView {
        // The numeric type takes account existence as an input. Some codes share one view: 7 and
        // 11, and 4 and 5. Any other code throws IllegalArgumentException.
        return when (feedModel.type(menuController.accountManager.isAccountExist())) {
            0 -> {
                BlueberryFeedTextOnlyView(
                        context?.let { context } ?: throw NullPointerException()
                ).setMenuController(menuController)
            }
            1 -> {
                BlueberryFeedImageView(
                        context?.let { context } ?: throw NullPointerException()
                ).setMenuController(menuController)
            }
            7, 11 -> {
                BlueberryFeedVideoHostingView(
                        context?.let { context } ?: throw NullPointerException()
                ).setMenuController(menuController)
            }
            2 -> {
                BlueberryFeedVideoView(
                        context?.let { context } ?: throw NullPointerException()
                ).setMenuController(menuController)
            }
            3 -> {
                BlueberryFeedMultipleView(
                        context?.let { context } ?: throw NullPointerException()
                ).setMenuController(menuController)
            }
            4, 5 -> {
                BlueberryFeedProductView(
                        context?.let { context } ?: throw NullPointerException()
                ).setMenuController(menuController)
            }
            8 -> {
                BlueberryFeedBookingView(
                        context?.let { context } ?: throw NullPointerException()
                ).setMenuController(menuController)
            }
            6 -> {
                BlueberryFeedUnavailableView(
                        context?.let { context } ?: throw NullPointerException()
                ).setMenuController(menuController)
            }
            9 -> {
                BlueberryFeedEventView(
                        context?.let { context } ?: throw NullPointerException()
                ).setMenuController(menuController)
            }
            10 -> {
                BlueberryFeedCouponView(
                        context?.let { context } ?: throw NullPointerException()
                ).setMenuController(menuController)
            }
            else -> throw IllegalArgumentException("Feed type is not support")
        }
    }

    /**
     * Layout for this style, which must contain the views the base class and this class look up,
     * such as the statusBar and comment ids.
     */
    override val layoutRes = R.layout.fragment_comments_blueberry

    companion object {
        /**
         * Class simple name, used as a tag for this fragment.
         */
        val TAG: String = BlueberryCommentsFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(feedModel: FeedModel): BlueberryCommentsFragment {
            return BlueberryCommentsFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(BaseCommentsFragment.EXTRA_FEED_MODEL, feedModel)
                }
            }
        }

        @JvmStatic
        fun newInstance(galleryItem: AlbumFile): BlueberryCommentsFragment {
            return BlueberryCommentsFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(BaseCommentsFragment.EXTRA_GALLERY_ITEM, galleryItem)
                }
            }
        }
    }
}
