/*
 * Lists the chat conversations for the style variants, each supplying its layout and title.
 * onViewCreated creates the presenter and adapter, wires pull-to-refresh and the placeholder's
 * start-chat button, and requests the history. Results come back through onConversationsReceived
 * or onConversationsError. Between onStart and onStop the fragment is registered on the default
 * EventBus, so received messages reorder the list on the main thread. The placeholder's visibility
 * is recalculated after each load, error or newly added conversation, and it shows only while the
 * adapter is empty.
 */
package com.ralvevex.app11092.fragment.chat.history

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.base.fragment.BaseFragment
import com.ralvevex.app11092.base.fragment.BasePresenter
import com.ralvevex.app11092.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app11092.model.chat.search.chatconversation.fromMessage
import com.ralvevex.app11092.model.eventbus.chat.ChatMessageReceivedEvent
import com.ralvevex.app11092.model.settings.NavigationItem
import com.ralvevex.app11092.recycler.adapter.chat.ChatHistoryAdapter
import com.ralvevex.app11092.util.extension.android.castActivity
import com.ralvevex.app11092.util.extension.android.setVisible
import com.ralvevex.app11092.util.extension.android.view
import com.ralvevex.app11092.util.toast.showErrorToast
import com.ralvevex.app11092.view.chatplaceholder.BaseChatPlaceholderView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

/**
 * The user's conversations (GET Chat/App), newest first. A received message moves its conversation
 * to the top and marks it; with no conversations the placeholder offers a chat with support. The
 * toolbar's search opens the chat search.
 */
abstract class BaseChatHistoryFragment : BaseFragment(), ChatHistoryContract.View {

    protected lateinit var menuController: MenuController
    /**
     * Created in onViewCreated, so each new view gets a new presenter. Calling getPresenter before
     * then throws.
     */
    private lateinit var presenter: ChatHistoryContract.Presenter
    private lateinit var historyAdapter: ChatHistoryAdapter

    private val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)
    private val recycler: RecyclerView by view(R.id.recycler)
    protected val placeholder: BaseChatPlaceholderView by view(R.id.placeholder)

    @LayoutRes
    abstract fun getLayoutRes(): Int

    abstract fun setTitle(title: String?)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(getLayoutRes(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter = ChatHistoryPresenter(this, menuController)
        historyAdapter = ChatHistoryAdapter(menuController)
        with(recycler) {
            layoutManager = LinearLayoutManager(context)
            adapter = historyAdapter
        }
        refreshLayout.setColorSchemeColors(menuController.brandColor)
        // The fragment is its own refresh listener, and onRefresh requests the whole history
        // again.
        refreshLayout.setOnRefreshListener(this)
        placeholder.findViewById<Button>(R.id.start_chat).setOnClickListener {
            menuController.navigationController.goAdminChatRoom()
        }
        presenter.requestChatHistory()
    }

    override fun onStart() {
        super.onStart()
        // Events posted while the fragment is stopped are not delivered to it, so those messages
        // appear only after the next load.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // The list is open, so its conversations count as read.
        menuController.unreadMessagesConfig.clearUnreadCounter()
        // The title comes from the CHAT navigation item of the menu configuration, and is looked
        // up again on every resume.
        setTitle(menuController.menuConfigStorage.findNavigationItemTitleByType(NavigationItem.MenuType.CHAT))
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_chat_history, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_item_search) {
            menuController.navigationController.goChatSearch()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onRefresh() {
        presenter.requestChatHistory()
    }

    override fun onConversationsReceived(conversations: List<ChatConversationModel>) {
        Timber.d("onConversationsReceived ${conversations.size}")
        // The spinner is stopped on both success and error, whether the request came from a pull
        // or from onViewCreated.
        refreshLayout.isRefreshing = false
        historyAdapter.addAll(conversations)
        updatePlaceholder()
    }

    override fun onConversationsError(errorId: Int?, errorMsg: String?) {
        refreshLayout.isRefreshing = false
        updatePlaceholder()
        // If the reply arrives after the fragment is detached, context is null; the list state is
        // still updated, but no toast is shown.
        context?.let { showErrorToast(it, errorId, errorMsg) }
    }

    private fun updatePlaceholder() {
        // With zero rows the placeholder is shown with its support container, whose button opens
        // the chat with support. Any row hides it.
        val isEmpty = historyAdapter.itemCount == 0
        placeholder.setVisible(isEmpty)
        if (isEmpty) placeholder.showSupportContainer()
    }

    /**
     * The conversation of the message goes to the top with the message as its last one; a
     * conversation not listed yet is added there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatMessageReceived(event: ChatMessageReceivedEvent) {
        val message = event.chatMessage
        val conversations = historyAdapter.getConversations()
        // indexOfFirst returns -1 when no listed conversation has the message's conversationId.
        val index = conversations.indexOfFirst { it.id == message.conversationId }
        if (index < 0) {
            // A conversation built from the message goes before the current ones, so [A, B]
            // becomes [N, A, B].
            historyAdapter.addAll(listOf(fromMessage(message)) + conversations)
            updatePlaceholder()
            return
        }
        // The list is edited in place and the adapter is only notified, so this depends on
        // getConversations returning the adapter's own list. For example, a message for C in [A,
        // B, C] gives index 2, and the list becomes [C', A, B].
        val conversation = conversations.removeAt(index)
        conversations.add(0, ChatConversationModel(conversation.id, conversation.title, message))
        historyAdapter.notifyItemMoved(index, 0)
        // The event is passed as a payload, so the adapter can rebind that row partially instead
        // of fully.
        historyAdapter.notifyItemChanged(0, event)
        // Scrolls so the conversation just moved to the top is in view.
        recycler.scrollToPosition(0)
    }

    override fun getPresenter(): BasePresenter = presenter

    override fun isDrawerEnabled() = true

    companion object {
        val TAG: String = BaseChatHistoryFragment::class.java.simpleName
    }
}
