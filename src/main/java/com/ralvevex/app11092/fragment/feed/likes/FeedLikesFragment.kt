/*
 * Shows the people who liked one feed item, in a list that can be refreshed by a swipe. The feed
 * id goes in through newInstance and is read back from the arguments in onViewCreated. Next, a
 * FeedLikesPresenter is built from the host's MenuController and asked for the likes. It answers
 * through onLikesListRequestSuccess or onLikesListRequestError. A swipe calls onRefresh, which
 * sends the same request again.
 */
package com.ralvevex.app11092.fragment.feed.likes

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.base.fragment.BaseFragment
import com.ralvevex.app11092.base.fragment.BasePresenter
import com.ralvevex.app11092.model.feed.LikeModel
import com.ralvevex.app11092.recycler.adapter.feed.LikerAdapter
import com.ralvevex.app11092.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app11092.util.extension.android.castActivity
import com.ralvevex.app11092.util.extension.android.view
import com.ralvevex.app11092.util.toast.showErrorToast
import com.ralvevex.app11092.view.PlaceholderView
import com.ralvevex.app11092.view.RecyclerViewWithEmptyPlaceholder

import timber.log.Timber

class FeedLikesFragment : BaseFragment(), FeedLikesContract.View {

    companion object {
        val TAG: String = FeedLikesFragment::class.java.simpleName
        private const val FEED_ID_EXTRA = "FEED_ID_EXTRA"

        /**
         * The id is kept in the arguments Bundle, not in a field, so onViewCreated can read it
         * back from the arguments later.
         */
        fun newInstance(feedId: Int): FeedLikesFragment {
            val fragment = FeedLikesFragment()
            val args = Bundle()
            args.putInt(FEED_ID_EXTRA, feedId)
            fragment.arguments = args
            return fragment
        }
    }

    override fun isDrawerEnabled(): Boolean = false

    private lateinit var presenter: FeedLikesContract.Presenter

    private lateinit var menuController: MenuController

    val statusBar: View by view(R.id.status_bar_stub)
    val toolbar: Toolbar by view(R.id.essential_toolbar)
    val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)
    val recycler: RecyclerViewWithEmptyPlaceholder by view(R.id.recycler_view)
    val placeholder: PlaceholderView by view(R.id.empty_placeholder)

    private lateinit var likeRecyclerAdapter: LikerAdapter

    private var feedId = 0

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.v(TAG, "onAttach")
        // Must run before onViewCreated, because the presenter, toolbar, placeholder colour and
        // adapter are all built from menuController.
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        Timber.v(TAG, "onCreateView")
        return inflater.inflate(R.layout.fragment_feed_likes, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.v(TAG, "onViewCreated")
        // getPresenter reads this lateinit field, so calling it before the view exists throws
        // UninitializedPropertyAccessException.
        presenter = FeedLikesPresenter(this, menuController)

        // The !! throws if the fragment was made without arguments, so it must be created through
        // newInstance. If the Bundle lacks the key, getInt gives 0.
        feedId = arguments!!.getInt(FEED_ID_EXTRA)

        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)

        placeholder.setColor(menuController.brandColor)

        likeRecyclerAdapter = LikerAdapter(menuController)
        recycler.setHasFixedSize(true)
        recycler.addItemDecoration(DividerItemDecoration(recycler.context, DividerItemDecoration.VERTICAL))
        // The placeholder view is handed to the recycler so it can stand in for a list with no
        // rows.
        recycler.setEmptyView(placeholder)
        recycler.layoutManager = LinearLayoutManager(activity)
        recycler.adapter = likeRecyclerAdapter

        refreshLayout.apply {
            setColorSchemeColors(menuController.brandColor)
            // The fragment is its own refresh listener, as the contract's View extends
            // SwipeRefreshLayout.OnRefreshListener; a swipe lands in onRefresh.
            setOnRefreshListener(this@FeedLikesFragment)
        }

        // The first load starts here, with no swipe, so the spinner is not turned on for it.
        presenter.requestLikesList(feedId)
    }

    override fun onResume() {
        super.onResume()
        Timber.v(TAG, "onResume")
        activity?.setTitle(R.string.NEWS_FEED)
    }

    override fun onPause() {
        super.onPause()
        Timber.v(TAG, "onPause")
        refreshLayout.apply {
            // Stops the spinner when the screen leaves the foreground, since a request still
            // running may not report back while paused.
            isRefreshing = false
            destroyDrawingCache()
            clearAnimation()
        }
    }

    override fun getPresenter(): BasePresenter {
        return presenter
    }

    override fun onRefresh() {
        Timber.v(TAG, "onRefresh")
        // Asks again for the same feedId read in onViewCreated; the result comes back through the
        // same two callbacks as the first load.
        presenter.requestLikesList(feedId)
    }

    override fun onLikesListRequestSuccess(likes: List<LikeModel>) {
        Timber.v(TAG, "onLikesListRequestSuccess")
        // Both result handlers clear the refreshing flag, so the spinner stops whether the request
        // succeeds or fails.
        refreshLayout.isRefreshing = false
        placeholder.showText()
        likeRecyclerAdapter.add(likes)
    }

    override fun onLikesListRequestError(errorId: Int?, errorMsg: String?) {
        Timber.v(TAG, "onLikesListRequestError")
        refreshLayout.isRefreshing = false
        placeholder.showText()
        // The !! throws if the fragment is no longer attached when the error arrives.
        showErrorToast(context!!, errorId, errorMsg)
    }

}
