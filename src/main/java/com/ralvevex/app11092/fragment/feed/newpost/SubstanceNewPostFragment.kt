/*
 * Substance-styled new-post screen. It gives the shared base fragment its layout, a two-column
 * attachment grid, its own Open Graph view type and its own toolbar. newInstance stores the
 * optional feed to edit in the arguments under EDITING_FEED_EXTRA; null stands for a new post.
 */
package com.ralvevex.app11092.fragment.feed.newpost

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.feed.FeedModel
import com.ralvevex.app11092.util.initSubstanceToolbar
import com.ralvevex.app11092.view.feed.BaseNewPostOgView
import com.ralvevex.app11092.view.feed.substance.SubstanceNewPostPostOgView
import com.ralvevex.app11092.view.substance.SubstanceToolbarLayout
import timber.log.Timber

class SubstanceNewPostFragment : BaseNewPostFragment() {

    override val layoutRes = R.layout.fragment_new_post_substance

    override fun createLayoutManager(): GridLayoutManager {
        return GridLayoutManager(context, ATTACHMENT_COLUMN_COUNT)
    }

    /**
     * Each call builds a new view; context!! throws if the fragment is not attached.
     */
    override fun getOgView(): BaseNewPostOgView = SubstanceNewPostPostOgView(context!!)

    /**
     * The toolbar is set up before super.onViewCreated runs, so it is ready before the base
     * fragment's own setup. this.view is already set here because onCreateView has returned.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Timber.v(TAG, "onViewCreated")
        sendImage.setImageResource(R.drawable.ic_feed_post_substance)

        val menuController = menuController
        val toolbarLayout = this.view!!.findViewById<SubstanceToolbarLayout>(R.id.substanceToolbar)
        initSubstanceToolbar(menuController, toolbarLayout, toolbar)

        super.onViewCreated(view, savedInstanceState)
    }

    override fun setToolbarTitle(title: String) {
        view!!.findViewById<SubstanceToolbarLayout>(R.id.substanceToolbar).setTitle(title)
    }

    companion object {
        private const val ATTACHMENT_COLUMN_COUNT = 2

        val TAG: String = SubstanceNewPostFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(editingFeed: FeedModel?): SubstanceNewPostFragment {
            return SubstanceNewPostFragment().apply {
                arguments = Bundle().apply {
                    // The cast needs FeedModel to be Parcelable at runtime; a null feed passes
                    // through as null.
                    putParcelable(EDITING_FEED_EXTRA, editingFeed as Parcelable?)
                }
            }
        }
    }
}
