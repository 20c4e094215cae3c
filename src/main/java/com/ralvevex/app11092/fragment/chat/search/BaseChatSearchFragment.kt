/*
 * Drives a chat search screen. Each text change in the search view asks the presenter for the
 * first page of matching conversations. Once a conversation page reports it is the last one, the
 * screen switches to searching new users, and those results are added to the same adapter after a
 * delimiter. Scrolling near the end asks for the next page of whichever list is active, using the
 * id of its last loaded item as the cursor. A shared isLoading flag gates new requests, and every
 * success or error callback clears it.
 */
package com.ralvevex.app11092.fragment.chat.search

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.base.fragment.BasePresenter
import com.ralvevex.app11092.fragment.BasePaginationListFragment
import com.ralvevex.app11092.model.PaginationResponse
import com.ralvevex.app11092.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app11092.model.chat.search.newuserconversation.NewUserConversationModel
import com.ralvevex.app11092.recycler.adapter.chat.ChatSearchAdapter
import com.ralvevex.app11092.util.extension.android.castActivity
import com.ralvevex.app11092.util.extension.android.hideKeyboard
import com.ralvevex.app11092.util.extension.android.setInputAdjustResize
import com.ralvevex.app11092.util.extension.android.view
import com.ralvevex.app11092.util.extension.isEmptyOrNullCollection
import com.ralvevex.app11092.util.toast.showErrorToast
import com.ralvevex.app11092.view.AnimatedSearchView
import com.ralvevex.app11092.view.PlaceholderView
import com.ralvevex.app11092.view.RecyclerViewWithEmptyPlaceholder

import timber.log.Timber

abstract class BaseChatSearchFragment : BasePaginationListFragment(), ChatSearchContract.View {

    protected val toolbar: Toolbar by view(R.id.toolbar)
    private val animatedSearch: AnimatedSearchView by view(R.id.animated_search_view)
    private val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)
    private val recycler: RecyclerViewWithEmptyPlaceholder by view(R.id.chat_search_recycler)
    private val placeholder: PlaceholderView by view(R.id.empty_placeholder)

    protected lateinit var menuController: MenuController
    private lateinit var presenter: ChatSearchContract.Presenter
    private lateinit var searchAdapter: ChatSearchAdapter

    /**
     * Search users if chatSearchModel (conversations) paging end
     */
    private var isSearchUser = false
    private var isLoading = false
    private lateinit var chatSearchModel: PaginationResponse<ChatConversationModel>
    private lateinit var newUserPaginationResponse: PaginationResponse<NewUserConversationModel>
    private lateinit var linearLayoutManager: LinearLayoutManager

    /**
     * Reads the last-page flag of whichever response is active, so paging stops independently for
     * conversations and for users.
     */
    private val isLastItem: Boolean
        get() = if (isSearchUser) {
            newUserPaginationResponse.isLast
        } else {
            chatSearchModel.isLast
        }

    companion object {
        /**
         * Page size sent with every conversation and user request.
         */
        protected const val CONVERSATION_PER_CALL = 10
        val TAG: String = BaseChatSearchFragment::class.java.simpleName
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        // The host activity must implement MenuController; it supplies the presenter, brand colors
        // and navigation.
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter = ChatSearchPresenter(this, menuController)
        initRecycler()
        initRefreshLayout()
        activity!!.setInputAdjustResize()
        // Runs last so the text listener can only fire after the presenter and recycler exist.
        initAnimatedSearchView()
    }

    private fun initRefreshLayout() {
        refreshLayout.setColorSchemeColors(menuController.brandColor)
        refreshLayout.setOnRefreshListener(this)
    }

    private fun initRecycler() {
        searchAdapter = ChatSearchAdapter(menuController, this)
        with(placeholder) {
            setColor(menuController.brandColor)
            showEmptySearchResults()
        }
        linearLayoutManager = LinearLayoutManager(activity)
        with(recycler) {
            setHasFixedSize(true)
            setEmptyView(placeholder)
            layoutManager = linearLayoutManager
            // The listener built by the base class is given this fragment, whose isNeedToLoadMore
            // and loadMoreItems decide when and what to page.
            addOnScrollListener(getRecyclerListener(linearLayoutManager, this@BaseChatSearchFragment))
            adapter = searchAdapter
        }
    }

    override fun isNeedToLoadMore(): Boolean {
        // Adding 1 makes this fire one item early: with 10 items, lastItemPosition is 9, and a
        // fully visible index 8 gives 8 + 1 = 9, so the next page loads.
        val lastFullItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition() + 1
        val lastItemPosition = searchAdapter.itemCount - 1
        return when {
            // Any request in flight, or an already reached last page, blocks paging before the
            // position test.
            isLoading -> false
            isLastItem -> false
            lastFullItemPosition == lastItemPosition -> true
            else -> false
        }
    }

    override fun loadMoreItems() {
        isLoading = true
        if (isSearchUser) {
            // The id of the last loaded item acts as the cursor for the next page.
            presenter.searchNewUsers(animatedSearch.text, newUserPaginationResponse.data.last().id, CONVERSATION_PER_CALL, true)
        } else {
            presenter.searchConversations(animatedSearch.text, chatSearchModel.data.last().id, CONVERSATION_PER_CALL, true)
        }
    }

    private fun initAnimatedSearchView() {
        with(animatedSearch) {
            visibility = View.VISIBLE
            // Each change of text starts a fresh conversation search rather than continuing the
            // current paging.
            setOnTextChange { requestConversations(it) }
            open()
        }
    }

    override fun onResume() {
        super.onResume()
        setToolbarTitle(getString(R.string.SEARCH))
    }

    override fun getPresenter(): BasePresenter = presenter

    override fun isDrawerEnabled() = false

    override fun onDestroyView() {
        super.onDestroyView()
        activity?.hideKeyboard()
    }

    private fun requestConversations(query: String?) {
        Timber.d("requestConversations")
        // An empty query or a request already in flight only stops the spinner; the current
        // results stay on screen.
        if (query.isNullOrEmpty() || isLoading) {
            refreshLayout.isRefreshing = false
            hideLoading()
            return
        }
        isLoading = true
        // Every new query restarts in conversation mode. A null cursor with isPagination false
        // marks it as a first page.
        isSearchUser = false
        refreshLayout.isRefreshing = true
        presenter.searchConversations(query, null, CONVERSATION_PER_CALL, false)
    }

    override fun onSearchConversationSuccess(chatSearchModel: PaginationResponse<ChatConversationModel>,
                                             isPagination: Boolean) {
        Timber.d("onSearchConversationSuccess = : ${chatSearchModel.data} ")
        with(refreshLayout) { isRefreshing = false }
        // Kept for isLastItem and as the cursor source in loadMoreItems.
        this.chatSearchModel = chatSearchModel
        updateConversationResults(chatSearchModel.data, isPagination)
        // updateConversationResults has already cleared isLoading, so the user search here is
        // allowed to start.
        getNewUsersIfNeed(chatSearchModel)
    }

    private fun getNewUsersIfNeed(chatSearchModel: PaginationResponse<ChatConversationModel>) {
        // For example, a one-page result with isLast true starts the user search at once, so users
        // appear right under the conversations.
        if (chatSearchModel.isLast && !isLoading) {
            isLoading = true
            isSearchUser = true
            // Even the first user page is flagged as pagination, so it goes through
            // addUserPaginationList.
            presenter.searchNewUsers(animatedSearch.text, null, CONVERSATION_PER_CALL, true)
        }
    }

    private fun updateConversationResults(chatConversations: List<ChatConversationModel>, isPagination: Boolean) {
        isLoading = false
        if (isPagination) {
            searchAdapter.addConversationPaginationList(chatConversations)
        } else {
            searchAdapter.addChatConversationList(chatConversations)
        }
    }

    private fun updateUserResults(userConversationModels: List<NewUserConversationModel>, isPagination: Boolean) {
        // A delimiter is added before every non-empty user batch, paginated ones included.
        searchAdapter.addDelimeter()
        Timber.d("updateUserResults : isPagination = $isPagination list = $userConversationModels")
        if (isPagination) {
            searchAdapter.addUserPaginationList(userConversationModels)
        } else {
            searchAdapter.addUserConversationList(userConversationModels)
        }
    }

    override fun onSearchConversationError(errorId: Int?, errorMsg: String?) {
        with(refreshLayout) { isRefreshing = false }
        placeholder.showEmptySearchResults()
        context!!.showErrorToast(errorId, errorMsg)
        isLoading = false
    }

    override fun onSearchNewUserSuccess(newUserConversationModel: PaginationResponse<NewUserConversationModel>, isPagination: Boolean) {
        Timber.d("onSearchNewUserSuccess: ${newUserConversationModel.data}")
        with(refreshLayout) { isRefreshing = false }
        newUserPaginationResponse = newUserConversationModel
        val newUserList = newUserConversationModel.data
        // An empty user page adds nothing, not even the delimiter.
        if (!newUserList.isEmptyOrNullCollection()) {
            updateUserResults(newUserList, isPagination)
        }
        isLoading = false
    }

    override fun onSearchNewUserError(errorId: Int?, errorMsg: String?) {
        with(refreshLayout) { isRefreshing = false }
        // Falls back to conversation mode, so isLastItem and loadMoreItems read the conversation
        // response again.
        isSearchUser = false
        placeholder.showEmptySearchResults()
        context!!.showErrorToast(errorId, errorMsg)
        isLoading = false
    }

    /**
     * Pull-to-refresh reruns the current query from its first page.
     */
    override fun onRefresh() {
        Timber.d("onRefresh")
        requestConversations(animatedSearch.text)
    }

    override fun onOpenConversationClicked(chatConversation: ChatConversationModel) {
        menuController.navigationController.goExistedChatRoom(chatConversation)
    }

    override fun onCreateConversationClicked(newUserConversationModel: NewUserConversationModel) {
        menuController.navigationController.goInitialChatRoom(newUserConversationModel)
    }

    /**
     * Called from onResume, so the title is reapplied each time the screen resumes.
     */
    internal abstract fun setToolbarTitle(title: String)
}
