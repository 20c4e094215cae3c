/*
 * Shows a paginated, swipe-refreshable news feed and routes actions on feed items to a presenter.
 * When the view is created, it registers with the EventBus, builds a presenter and sets up the
 * recycler and refresh layout. It then requests the first page, or, if the adapter already holds
 * items, asks the presenter to replay stored edits, counters, incoming posts and the stored feed.
 * Scrolling to the bottom requests further pages until the last page arrives or while a request is
 * pending, and the presenter's callbacks clear the loading flag. Subclasses supply the menu, the
 * item decoration and how the toolbar title is shown.
 */
package com.ralvevex.app11092.fragment.feed.newsfeed

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.base.fragment.BasePresenter
import com.ralvevex.app11092.db.model.feed.RCommentCounterModel
import com.ralvevex.app11092.db.model.feed.REditOwnerModel
import com.ralvevex.app11092.fragment.BasePaginationListFragment
import com.ralvevex.app11092.model.PaginationResponse
import com.ralvevex.app11092.model.eventbus.DrawerOpenedEvent
import com.ralvevex.app11092.model.eventbus.feed.FeedDeleteEvent
import com.ralvevex.app11092.model.eventbus.feed.FeedEditEvent
import com.ralvevex.app11092.model.eventbus.feed.FeedLikeEvent
import com.ralvevex.app11092.model.eventbus.feed.FeedReportEvent
import com.ralvevex.app11092.model.eventbus.feed.FeedShareEvent
import com.ralvevex.app11092.model.eventbus.profile.UserLoggedOutEvent
import com.ralvevex.app11092.model.feed.EditFeedModel
import com.ralvevex.app11092.model.feed.FeedModel
import com.ralvevex.app11092.model.feed.FeedModelMock
import com.ralvevex.app11092.recycler.RecyclerBottomScrolledListener
import com.ralvevex.app11092.recycler.adapter.feed.BaseFeedAdapter
import com.ralvevex.app11092.recycler.adapter.feed.FeedAdapter
import com.ralvevex.app11092.util.builder.showDeleteFeedConfirmationDialog
import com.ralvevex.app11092.util.extension.android.hideKeyboard
import com.ralvevex.app11092.util.extension.android.view
import com.ralvevex.app11092.util.toast.showErrorToast
import com.ralvevex.app11092.view.PlaceholderView
import com.ralvevex.app11092.view.RecyclerViewWithEmptyPlaceholder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

abstract class BaseNewsFeedFragment : BasePaginationListFragment(), BaseNewsFeedContract.View {

    /**
     * Assigned in onAttach by casting the host context, so the hosting activity must implement
     * MenuController.
     */
    protected lateinit var menuController: MenuController
    /**
     * Created fresh in each onViewCreated, so getPresenter is only usable after the view exists.
     */
    protected lateinit var presenter: BaseNewsFeedContract.Presenter

    override fun getPresenter(): BasePresenter = presenter

    /**
     * Created in onCreate rather than with the view, so its items outlive a destroyed view, and
     * loadFeedList checks whether it is empty.
     */
    protected lateinit var feedAdapter: BaseFeedAdapter
    protected abstract val menuResource: Int

    /**
     * Fallback toolbar title, used by onResume when the presenter reports an empty server title.
     */
    val title: String by lazy {
        getString(R.string.NEWS_FEED)
    }

    abstract fun itemDecoration(): RecyclerView.ItemDecoration

    val toolbar: Toolbar by view(R.id.toolbar)

    abstract fun setToolbarTitle(title: String)

    val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)
    val recycler: RecyclerViewWithEmptyPlaceholder by view(R.id.recycler)
    val placeholder: PlaceholderView by view(R.id.empty_placeholder)

    /**
     * Copied from the latest successful page response; once true, isNeedToLoadMore stops further
     * page requests.
     */
    private var isLast = false

    override fun isDrawerEnabled() = true

    /**
     * True from a page request until its success or error callback, so scrolling cannot start a
     * second concurrent page load.
     */
    private var isLoading = false

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        menuController = context as MenuController
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        feedAdapter = FeedAdapter(context!!, menuController)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated(view = [$view], savedInstanceState = [$savedInstanceState])")
        EventBus.getDefault().register(this)
        presenter = BaseNewsFeedPresenter(this, menuController)
        placeholder.setColor(menuController.brandColor)
        // Reset here so that a request pending when the previous view was destroyed cannot block
        // loading on this new view.
        isLoading = false
        initFeedRecycler()
        initRefreshLayout()
        // Runs after the recycler and refresh layout are wired, because its results are pushed
        // straight into the adapter.
        loadFeedList()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(menuResource, menu)
        // The menu is inflated before super, so subclass resources are in place when the base
        // class sees the menu.
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        menuController.productCartManager.updateCounter(menu, menuController, View.OnClickListener {
            // Stop video playback when the cart menu item is clicked
            feedAdapter.pauseVideo()
        })

        super.onPrepareOptionsMenu(menu)
    }

    private fun initFeedRecycler() {
        recycler.setHasFixedSize(true)
        recycler.addItemDecoration(itemDecoration())
        recycler.setEmptyView(placeholder)
        recycler.setLayoutManager(LinearLayoutManager(activity))
        recycler.setAdapter(feedAdapter)

        // Reads the manager back from the recycler to hand the same instance to the bottom-scroll
        // listener, which calls isNeedToLoadMore and loadMoreItems.
        val linearLayoutManager = recycler.layoutManager as LinearLayoutManager
        recycler.addOnScrollListener(getRecyclerListener(linearLayoutManager,
                this as RecyclerBottomScrolledListener.BottomScrolledListener))
    }

    override fun isNeedToLoadMore(): Boolean {
        // For example, isLast false and isLoading true gives false, so no page is requested while
        // one is still pending.
        return !isLast && !isLoading
    }

    override fun loadMoreItems() {
        getFeedPaginationInfo(true)
    }

    /**
     * isPagination true makes the success callback append to the adapter, while false replaces its
     * items.
     */
    private fun getFeedPaginationInfo(isPagination: Boolean) {
        Timber.d("getFeedPaginationInfo(isPagination = [$isPagination])")
        presenter.requestFeedPaginationInfo(isPagination)
        isLoading = true
    }

    private fun initRefreshLayout(): SwipeRefreshLayout {
        refreshLayout.setColorSchemeColors(menuController.brandColor)
        refreshLayout.setOnRefreshListener(this)
        return refreshLayout
    }

    private fun loadFeedList() {
        // An empty adapter means a fresh load from the first page; otherwise the kept items are
        // refreshed from presenter-held changes without a network page request.
        if (feedAdapter.isFeedListEmpty()) {
            getFeedPaginationInfo(false)
        } else {
            presenter.tryGetEditedOwnerModel()
            presenter.tryGetCommentsCounter()
            presenter.tryGetIncomingPost()
            presenter.tryGetEditFeed()
            presenter.getStoredFeedModel()
        }
    }

    override fun onResume() {
        super.onResume()
        Timber.v(TAG, "onResume")
        val title = presenter.serverScreenTitle()
        // For example, an empty server title "" shows the NEWS_FEED string instead.
        setToolbarTitle(if (title.isNotEmpty()) title else this.title)
    }

    override fun onPause() {
        super.onPause()
        Timber.v(TAG, "onPause")
        // Stops the refresh spinner and video and hides the keyboard, so nothing keeps running
        // after the screen leaves the foreground.
        refreshLayout.isRefreshing = false
        refreshLayout.destroyDrawingCache()
        refreshLayout.clearAnimation()
        presenter.onPause()
        feedAdapter.pauseVideo()
        activity?.hideKeyboard()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDrawerOpenedReceived(event: DrawerOpenedEvent) {
        Timber.d("onDrawerOpenedReceived(event = [$event])")
        feedAdapter.pauseVideo()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedLikeReceived(event: FeedLikeEvent) {
        Timber.d("onFeedLikeReceived(event = [$event])")
        event.feed.run {
            // Marked blocked and redrawn before the request starts; likeRequestSuccess clears the
            // flag once the presenter reports back.
            likeBlocked = true
            feedAdapter.updateFeed(this)
            presenter.requestToggleLike(this, feedAdapter)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedShareReceived(event: FeedShareEvent) {
        Timber.d("onFeedShareReceived(event = [$event])")
        presenter.shareFeed(this as Fragment, event.feed)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedEditReceived(event: FeedEditEvent) {
        Timber.d("onFeedEditReceived(event = [" + event + "])")
        menuController.navigationController.goEditPost(event.feed)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedDeleteReceived(event: FeedDeleteEvent) {
        Timber.d("onFeedDeleteReceived(event = [$event])")
        // The delete request is sent only from the dialog's confirm callback, so cancelling leaves
        // the feed untouched.
        showDeleteFeedConfirmationDialog(context!!, menuController) {
            presenter.requestFeedDelete(event.feed)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedReportReceived(event: FeedReportEvent) {
        Timber.d("onFeedReportReceived")
        menuController.navigationController.goFeedReport(event.feed.id)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserLoggedOutReceived(event: UserLoggedOutEvent) {
        Timber.d("onUserLoggedOutReceived(event = [$event])")
        // Reuses loadFeedList, so with items already in the adapter, logout replays stored data
        // instead of fetching page one again.
        loadFeedList()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Timber.v(TAG, "onDestroyView")
        // Pairs with the register call in onViewCreated, so each view lifetime has exactly one
        // subscription.
        EventBus.getDefault().unregister(this)
        presenter.clearLikeStorage()
        // Video is released here rather than paused, because the adapter outlives the view.
        feedAdapter.releaseVideo()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Timber.v(TAG, "onRequestPermissionsResult")
        presenter.onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onRefresh() {
        Timber.d("onRefresh()")
        // A pull-to-refresh always reloads from the start with isPagination false, even when the
        // loading flag is already set.
        getFeedPaginationInfo(false)
    }

    override fun onFeedPaginationInfoResponseSuccess(response: PaginationResponse<FeedModel>, isPagination: Boolean) {
        Timber.v(TAG, "onFeedPaginationInfoResponseSuccess" + response)
        refreshLayout.isRefreshing = false
        isLoading = false
        // Clears the spinner and loading flag before inspecting data, so the next scroll can page
        // again.
        isLast = response.isLast()
        // If data is null or empty, the adapter is left unchanged and only the placeholder text is
        // shown; for example, an empty refresh response keeps the previous items.
        response.data?.takeIf { it.isNotEmpty() }?.run {
            feedAdapter.updateFeeds(this, isPagination)
        } ?: run {
            placeholder.showText()
        }
    }

    override fun onFeedListRequestError(errorId: Int?, errorMsg: String?) {
        Timber.v(TAG, "onFeedListRequestError")
        // The loading flag is cleared on failure as well, so a later scroll can retry the page.
        isLoading = false
        showErrorToast(context!!, errorId, errorMsg)
        refreshLayout.isRefreshing = false
        placeholder.showText()
        // Rebinds the list so that the placeholder state and any items are redrawn after the
        // failure.
        feedAdapter.notifyDataSetChanged()
    }

    override fun showErrorMessage(errorId: Int?, errorMsg: String?) {
        showErrorToast(context!!, errorId, errorMsg)
    }

    override fun addNewFeed(newFeed: FeedModel) {
        feedAdapter.addNewFeed(newFeed)
    }

    override fun editFeed(editFeedModel: EditFeedModel) {
        feedAdapter.editFeed(editFeedModel)
    }

    override fun onFeedDeleted(feed: FeedModel) {
        feedAdapter.onFeedDeleted(feed)
    }

    override fun updateOwnerData(rEditOwnerModel: REditOwnerModel) {
        feedAdapter.updateItemOwner(rEditOwnerModel)
    }

    override fun updateCommentCounter(rCommentCounterModel: RCommentCounterModel) {
        feedAdapter.updateCommentCounter(rCommentCounterModel)
    }

    override fun likeRequestSuccess(feed: FeedModel) {
        // Unblocks the like control that onFeedLikeReceived blocked, then redraws the item.
        feed.likeBlocked = false
        feedAdapter.updateFeed(feed)
    }

    override fun updateLikeCounter(feed: FeedModelMock) {
        feedAdapter.updateLikeCounter(feed)
    }

    companion object {
        /**
         * The simple name of this base class, so it stays the same for every subclass.
         */
        val TAG = BaseNewsFeedFragment::class.java.simpleName
    }
}
