/*
 * Shows a comments screen in the Substance style on top of BaseCommentsFragment, which this class
 * supplies with its layout, comment adapter, toolbar-title handling and a feed header view. The
 * two newInstance factories put either a FeedModel or an AlbumFile into the arguments bundle. Only
 * the FeedModel is read back here, in onViewCreated, to show the post description. getBaseFeedView
 * maps the feed's type code to a Substance feed view and gives it the shared menuController.
 * onViewCreated sets up the Substance toolbar once the base setup has run.
 */
package com.ralvevex.app11092.fragment.comments

import android.os.Bundle
import android.view.View
import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.feed.FeedModel
import com.ralvevex.app11092.model.gallery.albumfile.AlbumFile
import com.ralvevex.app11092.recycler.adapter.comment.BaseCommentAdapter
import com.ralvevex.app11092.recycler.adapter.comment.SubstanceCommentAdapter
import com.ralvevex.app11092.util.initSubstanceToolbar
import com.ralvevex.app11092.util.extension.model.feed.type
import com.ralvevex.app11092.view.ExpandableTextView
import com.ralvevex.app11092.view.feed.BaseFeedView
import com.ralvevex.app11092.view.feed.substance.SubstanceFeedBookingView
import com.ralvevex.app11092.view.feed.substance.SubstanceFeedCouponView
import com.ralvevex.app11092.view.feed.substance.SubstanceFeedEventView
import com.ralvevex.app11092.view.feed.substance.SubstanceFeedImageView
import com.ralvevex.app11092.view.feed.substance.SubstanceFeedMultipleView
import com.ralvevex.app11092.view.feed.substance.SubstanceFeedProductView
import com.ralvevex.app11092.view.feed.substance.SubstanceFeedTextOnlyView
import com.ralvevex.app11092.view.feed.substance.SubstanceFeedUnavailableView
import com.ralvevex.app11092.view.feed.substance.SubstanceFeedVideoHostingView
import com.ralvevex.app11092.view.feed.substance.SubstanceFeedVideoView
import com.ralvevex.app11092.view.substance.SubstanceToolbarLayout

class SubstanceCommentsFragment : BaseCommentsFragment() {

    companion object {

        @JvmStatic
        fun newInstance(feedModel: FeedModel): SubstanceCommentsFragment {
            // Each factory stores a single parcelable under its own key, so a fragment carries
            // either a feed model or a gallery item, not both.
            val fragment = SubstanceCommentsFragment()
            val args = Bundle()
            args.putParcelable(EXTRA_FEED_MODEL, feedModel)
            fragment.arguments = args
            return fragment
        }

        @JvmStatic
        fun newInstance(galleryItem: AlbumFile): SubstanceCommentsFragment {
            val fragment = SubstanceCommentsFragment()
            val args = Bundle()
            args.putParcelable(EXTRA_GALLERY_ITEM, galleryItem)
            fragment.arguments = args
            return fragment
        }
    }

    override val layoutRes: Int
        get() = R.layout.fragment_comments_substance

    override val commentAdapter: BaseCommentAdapter
        get() = SubstanceCommentAdapter(menuController)

    /**
     * Sets the title on the SubstanceToolbarLayout found by id rather than on the inherited
     * toolbar; requireView throws IllegalStateException if this is called before the view exists
     * or after it is destroyed.
     */
    override fun setToolbarTitle(title: String) {
        requireView().findViewById<SubstanceToolbarLayout>(R.id.substanceToolbar).setTitle(title)
    }

    /**
     * The type code also depends on whether an account exists. Codes 4 and 5 both give the product
     * view, and 7 and 11 both give the video-hosting view, so a code of 11 yields
     * SubstanceFeedVideoHostingView. Any code outside 0 to 11 throws IllegalArgumentException, and
     * context!! throws if the fragment is not attached.
     */
    override fun getBaseFeedView(feedModel: FeedModel): BaseFeedView {
        // Feed type codes as returned by FeedModel.type()
        return when (feedModel.type(menuController.accountManager.isAccountExist())) {
            0 -> SubstanceFeedTextOnlyView(context!!).setMenuController(menuController)
            1 -> SubstanceFeedImageView(context!!).setMenuController(menuController)
            2 -> SubstanceFeedVideoView(context!!).setMenuController(menuController)
            3 -> SubstanceFeedMultipleView(context!!).setMenuController(menuController)
            4,
            5 -> SubstanceFeedProductView(context!!).setMenuController(menuController)
            6 -> SubstanceFeedUnavailableView(context!!).setMenuController(menuController)
            7,
            11 -> SubstanceFeedVideoHostingView(context!!).setMenuController(menuController)
            8 -> SubstanceFeedBookingView(context!!).setMenuController(menuController)
            9 -> SubstanceFeedEventView(context!!).setMenuController(menuController)
            10 -> SubstanceFeedCouponView(context!!).setMenuController(menuController)
            else -> throw IllegalArgumentException("Feed type is not support")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbarLayout = requireView().findViewById<SubstanceToolbarLayout>(R.id.substanceToolbar)
        initSubstanceToolbar(menuController, toolbarLayout, toolbar)
        // Only a FeedModel argument fills the description; a fragment made from an AlbumFile, or a
        // feed with a null description, leaves the comment view as the layout set it.
        val feedModel = arguments?.getParcelable<FeedModel>(EXTRA_FEED_MODEL)
        if (feedModel != null) {
            feedModel.description?.let {
                requireView().findViewById<ExpandableTextView>(R.id.comment).setText(it)
            }
        }
    }
}
