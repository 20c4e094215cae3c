/*
 * Shows a comments screen in the Violet style on top of BaseCommentsFragment, supplying its
 * layout, a lazily built comment adapter, toolbar-title handling and a feed header view chosen by
 * type code. The newInstance factories put either a FeedModel or an AlbumFile into the arguments
 * bundle, and onViewCreated reads back only the FeedModel to show its description. After the base
 * setup, onViewCreated styles the toolbar and status bar. It then tints the progress bar, send
 * icon and show-more text with the brand color. Last, it attaches a text watcher that retints the
 * send icon as the comment input goes between empty and non-empty.
 */
package com.ralvevex.app11092.fragment.comments

import android.os.Bundle
import android.text.Editable
import android.view.View
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.feed.FeedModel
import com.ralvevex.app11092.model.gallery.albumfile.AlbumFile
import com.ralvevex.app11092.recycler.adapter.comment.BaseCommentAdapter
import com.ralvevex.app11092.recycler.adapter.comment.VioletCommentAdapter
import com.ralvevex.app11092.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app11092.util.extension.android.colorizeDrawable
import com.ralvevex.app11092.util.extension.model.feed.type
import com.ralvevex.app11092.util.listener.SimpleTextWatcher
import com.ralvevex.app11092.view.ExpandableTextView
import com.ralvevex.app11092.view.feed.BaseFeedView
import com.ralvevex.app11092.view.feed.violet.VioletFeedBookingView
import com.ralvevex.app11092.view.feed.violet.VioletFeedCouponView
import com.ralvevex.app11092.view.feed.violet.VioletFeedEventView
import com.ralvevex.app11092.view.feed.violet.VioletFeedImageView
import com.ralvevex.app11092.view.feed.violet.VioletFeedMultipleView
import com.ralvevex.app11092.view.feed.violet.VioletFeedProductView
import com.ralvevex.app11092.view.feed.violet.VioletFeedTextOnlyView
import com.ralvevex.app11092.view.feed.violet.VioletFeedUnavailableView
import com.ralvevex.app11092.view.feed.violet.VioletFeedVideoHostingView
import com.ralvevex.app11092.view.feed.violet.VioletFeedVideoView

class VioletCommentsFragment : BaseCommentsFragment() {

    companion object {

        /**
         * Holds the class's simple name, VioletCommentsFragment.
         */
        val TAG: String = VioletCommentsFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(feedModel: FeedModel): VioletCommentsFragment {
            val fragment = VioletCommentsFragment()
            val args = Bundle()
            args.putParcelable(EXTRA_FEED_MODEL, feedModel)
            fragment.arguments = args
            return fragment
        }

        @JvmStatic
        fun newInstance(galleryItem: AlbumFile): VioletCommentsFragment {
            val fragment = VioletCommentsFragment()
            val args = Bundle()
            args.putParcelable(EXTRA_GALLERY_ITEM, galleryItem)
            fragment.arguments = args
            return fragment
        }
    }

    @LayoutRes
    override val layoutRes = R.layout.fragment_comments_violet

    /**
     * Built on first read and then reused for the life of this fragment instance.
     */
    override val commentAdapter: BaseCommentAdapter by lazy { VioletCommentAdapter(menuController) }

    override fun setToolbarTitle(title: String) {
        toolbar.setTitle(title)
    }

    /**
     * Same mapping as the Substance variant but to Violet views: 4 and 5 share the product view,
     * and 7 and 11 share the video-hosting view. Any other code throws IllegalArgumentException,
     * and context!! throws if the fragment is detached.
     */
    override fun getBaseFeedView(feedModel: FeedModel): BaseFeedView {
        // Feed type codes as returned by FeedModel.type()
        return when (feedModel.type(menuController.accountManager.isAccountExist())) {
            0 -> VioletFeedTextOnlyView(context!!).setMenuController(menuController)
            1 -> VioletFeedImageView(context!!).setMenuController(menuController)
            2 -> VioletFeedVideoView(context!!).setMenuController(menuController)
            3 -> VioletFeedMultipleView(context!!).setMenuController(menuController)
            4, 5 -> VioletFeedProductView(context!!).setMenuController(menuController)
            6 -> VioletFeedUnavailableView(context!!).setMenuController(menuController)
            7, 11 -> VioletFeedVideoHostingView(context!!).setMenuController(menuController)
            8 -> VioletFeedBookingView(context!!).setMenuController(menuController)
            9 -> VioletFeedEventView(context!!).setMenuController(menuController)
            10 -> VioletFeedCouponView(context!!).setMenuController(menuController)
            else -> throw IllegalArgumentException("Feed type is not supported")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val statusBar = requireView().findViewById<View>(R.id.statusBar)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        // paintViews must run before the watcher is added, because the watcher only fires on later
        // edits, so the send icon's first brand tint comes from here.
        paintViews()
        initTextChangeListener()
        // Draws a divider between rows of the vertical comment list.
        recycler.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))

        val feedModel = arguments?.getParcelable<FeedModel>(EXTRA_FEED_MODEL)
        if (feedModel != null) {
            feedModel.description?.let {
                requireView().findViewById<ExpandableTextView>(R.id.comment).setText(it)
            }
        }
    }

    private fun initTextChangeListener() {
        commentEditView.addTextChangedListener(object : SimpleTextWatcher() {
            // An empty input gives the send icon the brand color, the same tint paintViews set,
            // and any typed text switches it to blueberry blue, so the color is chosen again after
            // every edit, including deleting back to empty.
            override fun afterTextChanged(s: Editable) {
                val drawable = postCommentView.drawable
                val color = if (s.isEmpty()) {
                    menuController.brandColor
                } else {
                    ContextCompat.getColor(context!!, R.color.blueberry_blue_color)
                }
                colorizeDrawable(drawable, color)
            }
        })
    }

    /**
     * Applies menuController.brandColor to the progress bar's indeterminate drawable, the send
     * icon and the show-more text, once, when the view is created.
     */
    private fun paintViews() {
        val brandColor = menuController.brandColor
        val progressBarDrawable = progressBar.indeterminateDrawable
        colorizeDrawable(progressBarDrawable, brandColor)
        val sendIconDrawable = postCommentView.drawable
        colorizeDrawable(sendIconDrawable, brandColor)
        showMore.setTextColor(brandColor)
    }
}
