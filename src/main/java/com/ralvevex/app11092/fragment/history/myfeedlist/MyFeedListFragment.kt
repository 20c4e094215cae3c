/*
 * Loads the user's feed posts page by page through a presenter and shows them in a
 * swipe-to-refresh list, and reacts to feed actions that arrive over EventBus. onAttach takes the
 * host as a MenuController, and onViewCreated registers for events, builds the refresh layout and
 * list, then creates the presenter and asks for the first page. Pull-to-refresh and scrolling to
 * the bottom both go through getFeedPaginationInfo, which marks a load in progress. The presenter
 * reports back through onFeedPaginationInfoResponseSuccess or showErrorMessage, and both clear
 * that mark. Together with isLast, the mark decides whether isNeedToLoadMore lets another page be
 * fetched.
 */
package com.ralvevex.app11092.fragment.history.myfeedlist

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.fragment.BasePaginationListFragment
import com.ralvevex.app11092.model.PaginationResponse
import com.ralvevex.app11092.model.account.usermodel.fromUserProfile
import com.ralvevex.app11092.model.eventbus.feed.FeedDeleteEvent
import com.ralvevex.app11092.model.eventbus.feed.FeedDeletedEvent
import com.ralvevex.app11092.model.eventbus.feed.FeedEditEvent
import com.ralvevex.app11092.model.eventbus.feed.FeedLikeEvent
import com.ralvevex.app11092.model.eventbus.feed.FeedShareEvent
import com.ralvevex.app11092.model.eventbus.profile.SendUserMessageEvent
import com.ralvevex.app11092.model.feed.FeedModel
import com.ralvevex.app11092.recycler.RecyclerBottomScrolledListener
import com.ralvevex.app11092.recycler.adapter.feed.BaseFeedAdapter
import com.ralvevex.app11092.recycler.adapter.feed.ProfileFeedAdapter
import com.ralvevex.app11092.recycler.util.ItemWindowChangedOnScrollListener
import com.ralvevex.app11092.util.builder.showDeleteFeedConfirmationDialog
import com.ralvevex.app11092.util.extension.android.setVisible
import com.ralvevex.app11092.util.extension.android.view
import com.ralvevex.app11092.util.extension.view.destroy
import com.ralvevex.app11092.util.toast.showErrorToast
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

class MyFeedListFragment : BasePaginationListFragment(), MyFeedListContract.View {

    private val refreshLayout by view<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
    private val recycler by view<RecyclerView>(R.id.recycler)

    private lateinit var menuController: MenuController
    private lateinit var presenter: MyFeedListContract.Presenter
    private lateinit var feedAdapter: BaseFeedAdapter

    /**
     * The layout id comes from the template held by menuController, so this relies on onAttach
     * having already stored it.
     */
    override fun getLayoutResId(): Int = menuController.mainTemplate.getMyFeedListFragmentLayoutId()

    override fun getPresenter(): MyFeedListContract.Presenter = presenter

    /**
     * Taken from the most recent successful response, and once true it stops further page loads.
     */
    private var isLast: Boolean = false
    /**
     * Set to true when a refresh or page request is sent, and cleared by either presenter
     * callback.
     */
    private var isLoading: Boolean = false

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The host context must implement MenuController, or this cast throws a
        // ClassCastException.
        menuController = context as MenuController
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        EventBus.getDefault().register(this)
        initRefreshLayout()
        initRecyclerView()

        presenter = MyFeedListPresenter(this, menuController)
        presenter.requestUserFeedList(isPagination = false)
    }

    private fun initRefreshLayout() = refreshLayout.apply {
        setColorSchemeColors(menuController.brandColor)
        setOnRefreshListener {
            isRefreshing = true
            getFeedPaginationInfo(isPagination = false)
        }
    }

    private fun initRecyclerView() {
        recycler.apply {
            setHasFixedSize(true)
            addItemDecoration(menuController.mainTemplate.createMyFeedListItemDecoration(context))

            val manager = LinearLayoutManager(context)
            layoutManager = manager
            feedAdapter = ProfileFeedAdapter(context, menuController)
            adapter = feedAdapter

            // Tells the adapter about each change in the visible item window as the list scrolls.
            addOnScrollListener(ItemWindowChangedOnScrollListener(manager) {
                feedAdapter.notifyItemWindowChanged(it)
            })

            // Calls back into isNeedToLoadMore and loadMoreItems on this fragment when the list
            // nears its bottom.
            addOnScrollListener(RecyclerBottomScrolledListener(manager, this@MyFeedListFragment))
        }
    }

    /**
     * For example, with isLast false and isLoading true this returns false, so reaching the bottom
     * while a page is loading sends no second request.
     */
    override fun isNeedToLoadMore(): Boolean = isLast.not() && isLoading.not()

    override fun loadMoreItems() {
        getFeedPaginationInfo(isPagination = true)
    }

    private fun getFeedPaginationInfo(isPagination: Boolean) {
        Timber.d("getFeedPaginationInfo")
        presenter.requestUserFeedList(isPagination)
        // The flag is raised only after the request call, and only by the refresh and scroll
        // paths. The first request in onViewCreated goes to the presenter directly.
        isLoading = true
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        refreshLayout.destroy()
        // Pausing also pauses the presenter and the adapter's video playback.
        presenter.onPause()
        feedAdapter.pauseVideo()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Timber.d("onDestroyView")
        // Matches the register call in onViewCreated, so no events reach this fragment after its
        // view is gone.
        EventBus.getDefault().unregister(this)
        feedAdapter.releaseVideo()
    }

    /**
     * Handlers run on the main thread, so they can work on views and the adapter directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedLikeReceived(event: FeedLikeEvent) {
        Timber.d("onFeedLikeReceived")
        // The adapter goes to the presenter along with the liked post.
        presenter.requestToggleLike(event.feed, feedAdapter)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedShareReceived(event: FeedShareEvent) {
        Timber.d("onFeedShareReceived")
        presenter.shareFeed(fragment = this, feed = event.feed)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedDeleteReceived(event: FeedDeleteEvent) {
        Timber.d("onFeedDeleteReceived")
        // The delete request is sent only from the dialog's confirm callback. The non-null
        // assertion throws if the fragment is detached.
        context!!.showDeleteFeedConfirmationDialog(menuController) {
            presenter.requestFeedDelete(event.feed)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedEditReceived(event: FeedEditEvent) {
        Timber.d("onFeedEditReceived")
        menuController.navigationController.goEditPost(event.feed)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSendUserMessageReceived(event: SendUserMessageEvent) {
        Timber.d("onSendUserMessageReceived")
        menuController.navigationController.run {
            val chat = event.userProfile.conversation
            // If the profile already has a conversation, that chat opens. Otherwise a new chat
            // room starts from a model built from the profile.
            if (chat != null)
                goExistedChatRoom(chat)
            else
                goInitialChatRoom(fromUserProfile(event.userProfile))
        }
    }

    override fun onFeedDeleted(feed: FeedModel) {
        Timber.d("onFeedDeleted $feed")
        // Other subscribers get the deletion event before this list drops the row locally.
        EventBus.getDefault().post(FeedDeletedEvent())
        feedAdapter.deleteFeed(feed)
    }

    override fun showErrorMessage(errorId: Int?, errorMsg: String?) {
        Timber.d("showErrorMessage")
        // Only a pull-to-refresh request has its spinner reset here; the loading flag always is.
        if (refreshLayout.isRefreshing) {
            refreshLayout.isRefreshing = false
        }
        isLoading = false
        showErrorToast(context!!, errorId, errorMsg)
    }

    override fun onFeedPaginationInfoResponseSuccess(modelList: PaginationResponse<FeedModel>,
                                                     isPagination: Boolean) {
        Timber.d("onFeedPaginationInfoResponseSuccess")
        // Unlike the error path, success clears the spinner without checking its state.
        refreshLayout.isRefreshing = false
        isLoading = false
        isLast = modelList.isLast
        // Null or empty data hides the list unless it is a later page; otherwise the rows go to
        // the adapter, with isPagination telling it whether this is a follow-up page or the first
        // page.
        modelList.data?.takeIf { it.isNotEmpty() }?.let {
            recycler.setVisible(true)
            feedAdapter.updateFeeds(it, isPagination)
        } ?: run { if (!isPagination) recycler.setVisible(false) }
    }

    companion object {

        fun newInstance() = MyFeedListFragment()
    }
}
