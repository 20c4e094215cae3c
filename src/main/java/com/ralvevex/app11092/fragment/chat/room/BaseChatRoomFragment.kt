/*
 * Drives one chat conversation screen: it loads message pages through the presenter, shows them in
 * a reversed list, and sends, edits, retries and deletes messages, including file and location
 * attachments. The presenter reports results back through the ChatRoomContract.View callbacks
 * below, and EventBus events bring incoming messages, typing signals and seen receipts while the
 * fragment is started. A single messageToSend is shared by the text, upload, location and error
 * paths, so the last message built is the one that is sent or retried. A conversation without an
 * id first creates one by sending its initial message, and the id returned by the server is then
 * stored in conversationData.
 */
package com.ralvevex.app11092.fragment.chat.room

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.view.Menu
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuActivity
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.base.fragment.BasePresenter
import com.ralvevex.app11092.fragment.BasePaginationListFragment
import com.ralvevex.app11092.model.Location
import com.ralvevex.app11092.model.PaginationResponse
import com.ralvevex.app11092.model.account.acountmodel.Account
import com.ralvevex.app11092.model.chat.ChatInitialMessage
import com.ralvevex.app11092.model.chat.ChatIsTypingModel
import com.ralvevex.app11092.model.chat.MessageStatus
import com.ralvevex.app11092.model.chat.MessageType
import com.ralvevex.app11092.model.chat.chatconversationdata.ChatConversationData
import com.ralvevex.app11092.model.chat.chatconversationdata.hasConversationId
import com.ralvevex.app11092.model.chat.chatconversationdata.hasPendingUserId
import com.ralvevex.app11092.model.chat.chatconversationdata.isPendingUserAdmin
import com.ralvevex.app11092.model.chat.chatcreatemessage.ChatCreateMessage
import com.ralvevex.app11092.model.chat.chatcreatemessage.conversationMessage
import com.ralvevex.app11092.model.chat.chatcreatemessage.createMessageToRetry
import com.ralvevex.app11092.model.chat.chatcreatemessage.fromChatMessage
import com.ralvevex.app11092.model.chat.chatcreatemessage.initialWithAdmin
import com.ralvevex.app11092.model.chat.chatcreatemessage.initialWithClients
import com.ralvevex.app11092.model.chat.chatmessage.ChatMessage
import com.ralvevex.app11092.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app11092.model.eventbus.DrawerOpenedEvent
import com.ralvevex.app11092.model.eventbus.chat.ChatIsTypingEvent
import com.ralvevex.app11092.model.eventbus.chat.ChatMessageReceivedEvent
import com.ralvevex.app11092.model.eventbus.chat.ChatMessageSeenEvent
import com.ralvevex.app11092.model.eventbus.chat.ChatOpenedEvent
import com.ralvevex.app11092.model.eventbus.chat.ChatRetryMessageEvent
import com.ralvevex.app11092.model.eventbus.chat.OpenMapEvent
import com.ralvevex.app11092.model.file.ServerAttachmentType
import com.ralvevex.app11092.model.file.UploadedFileModel
import com.ralvevex.app11092.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app11092.model.serverattachment.ServerAttachment
import com.ralvevex.app11092.recycler.RecyclerTopScrolledListener
import com.ralvevex.app11092.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app11092.recycler.decoration.HorizontalSpaceItemDecoration
import com.ralvevex.app11092.service.ChatService
import com.ralvevex.app11092.util.AdjustKeyboardUtil
import com.ralvevex.app11092.util.consolidateMessages
import com.ralvevex.app11092.util.getLastMessage
import com.ralvevex.app11092.util.getMessageForPreview
import com.ralvevex.app11092.util.isExistMoreThenOneMessage
import com.ralvevex.app11092.util.openMapApplication
import com.ralvevex.app11092.util.PendingUIExecutor
import com.ralvevex.app11092.util.extension.android.hideKeyboard
import com.ralvevex.app11092.util.extension.android.setInputAdjustResize
import com.ralvevex.app11092.util.extension.android.setInputHiddenAdjustPan
import com.ralvevex.app11092.util.extension.android.showKeyboard
import com.ralvevex.app11092.util.extension.android.view
import com.ralvevex.app11092.util.extension.android.setVisible
import com.ralvevex.app11092.util.listener.SimpleTextWatcher
import com.ralvevex.app11092.util.toast.ToastType
import com.ralvevex.app11092.util.toast.showErrorToast
import com.ralvevex.app11092.util.toast.showToast
import com.ralvevex.app11092.view.ChatBottomPicker
import com.ralvevex.app11092.view.PlaceholderView
import com.ralvevex.app11092.view.RecyclerViewWithEmptyPlaceholder
import java.util.Collections
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

/**
 * Subclasses supply the toolbar through initToolbar and setToolbarTitle; everything else about the
 * room lives here and reads conversationData, which onCreate takes from the arguments bundle built
 * by getChatConversationArgBundle.
 */
abstract class BaseChatRoomFragment : BasePaginationListFragment(), ChatRoomContract.View {

    protected lateinit var menuController: MenuController

    internal abstract fun initToolbar()
    internal abstract fun setToolbarTitle(title: String)

    private lateinit var conversationData: ChatConversationData
    /**
     * Holds only the most recently received page, so isNeedToLoadMore measures against that page
     * and not against everything shown.
     */
    private var chatMessagePaginationResponse: PaginationResponse<ChatMessage>? = null
    private lateinit var messageList: List<ChatMessage>
    /**
     * Set when a next page is requested and cleared by either message callback or by a pull to
     * refresh, so that only one page request is in flight at a time.
     */
    private var isLoading: Boolean = false
    private var lastItemIndex: Int = 0
    private lateinit var messageToSend: ChatCreateMessage
    private lateinit var presenter: ChatRoomContract.Presenter
    /**
     * Time in milliseconds of the last typing signal sent; it starts at 0, so the first keystroke
     * always passes the throttle.
     */
    private var sentIsTypingTime: Long = 0L
    private var editMessage: ChatMessage? = null
    /**
     * Adapter position saved by editMessage(message, position) and used later by
     * onMessageEditSuccess to replace that row.
     */
    private var editMessagePosition: Int = 0
    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var chatAdapter: ChatRoomAdapter
    /**
     * True between onResume and onPause; onMessageSentSuccess reads it to decide which
     * registration call follows a newly assigned conversation id.
     */
    private var isFragmentVisible: Boolean = false
    private var account: Account? = null

    /**
     * Throttles typing signals to one per TYPING_LETTER_TIME_INTERVAL: with keystrokes at 0, 2000
     * and 3500 ms after a send, only the one at 3500 ms sends again. No signal is sent until the
     * conversation has an id.
     */
    private val simpleTextWatcher: SimpleTextWatcher = object : SimpleTextWatcher() {

        override fun afterTextChanged(s: Editable) {
            super.afterTextChanged(s)
            val currentTimeMillis: Long = System.currentTimeMillis()
            if (currentTimeMillis - sentIsTypingTime > TYPING_LETTER_TIME_INTERVAL && conversationData.hasConversationId) {
                presenter.sendIsTyping(conversationData.conversationId)
                sentIsTypingTime = currentTimeMillis
            }
        }
    }

    protected val toolbar: Toolbar by view(R.id.toolbar)
    private val overlay: FrameLayout by view(R.id.overlay)
    private val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)
    private val recycler: RecyclerViewWithEmptyPlaceholder by view(R.id.recycler)
    private val placeholder: PlaceholderView by view(R.id.empty_placeholder)
    private val isTypingView: View by view(R.id.is_typing)
    private val bottomPicker: ChatBottomPicker by view(R.id.chat_bottom_picker_container)
    protected val messageEdit: EditText by view(R.id.message_et)

    /**
     * Built in onViewCreated for each new view; onStart is the first place it is read.
     */
    private lateinit var adjustKeyboardUtil: AdjustKeyboardUtil

    override fun isDrawerEnabled() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // The menu controller is only taken when the conversation data argument is present,
        // because both come from the same setup path.
        arguments?.getParcelable<ChatConversationData?>(CHAT_CONVERSATION_DATA)?.let {
            conversationData = it
            menuController = activity as MenuActivity
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        adjustKeyboardUtil = AdjustKeyboardUtil(activity!!, view)
        // ChatOpenedEvent is posted before the presenter exists, so it carries only the id that is
        // already in conversationData, which may still be unset.
        EventBus.getDefault().post(ChatOpenedEvent(conversationData.conversationId))
        presenter = ChatRoomPresenter(this, menuController)
        account = menuController.accountManager.restoreAccount()
        // Returning false leaves the touch to the views underneath, so this only spots activity in
        // order to send a seen request.
        overlay.setOnTouchListener { view, motionEvent ->
            onUserInteraction()
            return@setOnTouchListener false
        }
        placeholder.setColor(menuController.brandColor)
        initRecycler()
        initToolbar()
        initRefreshLayout()
        initBottomPicker()
        messageEdit.requestFocus()
        messageEdit.addTextChangedListener(simpleTextWatcher)
        messageEdit.showKeyboard()
        // The socket connection is attempted on every new view, before any messages are requested.
        ChatService.tryConnect(context)
        // Without a conversation id, a pending admin chat first asks for the existing admin
        // conversation. Every other case loads messages, which shows the placeholder and sends the
        // initial message when there is still no id.
        if (!conversationData.hasConversationId && conversationData.isPendingUserAdmin()) {
            presenter.requestConversationWithAdmin()
        } else {
            requestMessagesList(null, false)
        }
    }

    private fun initRecycler() {
        // The third argument reverses the layout, so position 0 sits at the bottom and scrolling
        // toward higher positions moves up into older messages.
        linearLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, true)
        chatAdapter = ChatRoomAdapter(menuController, this)
        with(recycler) {
            setHasFixedSize(true)
            setEmptyView(placeholder)
            layoutManager = linearLayoutManager
            addOnScrollListener(RecyclerTopScrolledListener(linearLayoutManager, this@BaseChatRoomFragment))
            adapter = chatAdapter
            addItemDecoration(HorizontalSpaceItemDecoration(context))
        }
    }

    private fun initRefreshLayout() {
        refreshLayout.setColorSchemeColors(menuController.brandColor)
        refreshLayout.setOnRefreshListener(this)
    }

    private fun initBottomPicker() {
        with(bottomPicker) {
            setFragment(this@BaseChatRoomFragment)
            setMenuController(menuController)
            setOnPickerItemsClickListener(this@BaseChatRoomFragment)
        }
    }

    /**
     * Loads more only when a page has been received, no request is pending, the server has not
     * marked the page as last, and the last visible position equals the last index of that page;
     * with a 20-item page, that means position 19 is visible.
     */
    override fun isNeedToLoadMore(): Boolean {
        return chatMessagePaginationResponse?.let {
            val lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition()
            // These two fields are refreshed on each check so that loadMoreItems can take the
            // cursor id from the same page.
            messageList = it.data
            lastItemIndex = messageList.size - 1
            return !isLoading && !it.isLast && lastVisibleItemPosition == lastItemIndex
        } ?: false
    }

    override fun loadMoreItems() {
        isLoading = true
        // The id of the last message in the latest page is passed as the cursor, with isPagination
        // true, so the adapter adds the results instead of replacing the list.
        requestMessagesList(messageList[lastItemIndex].id, true)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        bottomPicker.saveState(outState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (savedInstanceState != null) {
            bottomPicker.restoreState(savedInstanceState)
        }
    }

    override fun getPresenter(): BasePresenter {
        return presenter
    }

    override fun onDestroyView() {
        // Playback is stopped and the keyboard helper switched off before the views are torn down
        // by super.
        chatAdapter.stopPlaying()
        adjustKeyboardUtil.disable()
        super.onDestroyView()
    }

    /**
     * Locks the input while a request is out; clearMessage undoes all three steps when the
     * presenter reports back.
     */
    private fun onMessageSending() {
        Timber.d("onMessageSending")
        enableMessageEdit(false)
        activity?.hideKeyboard()
        bottomPicker.setSendButtonEnable(false)
    }

    override fun onMessageSentSuccess(message: ChatMessage) {
        clearMessage()
        // The first message of a new conversation brings back its id; once stored,
        // hasConversationId is true and every later message is built with conversationMessage.
        if (!conversationData.hasConversationId) {
            conversationData.conversationId = message.conversationId
            // This mirrors onResume and onPause, which unregister while the screen is shown and
            // register while it is not.
            if (isFragmentVisible) {
                presenter.unregisterChat(conversationData.conversationId)
            } else {
                presenter.registerChat(conversationData.conversationId)
            }
        }
        // The adapter is told about the message only after the not-sent copy has been handled, and
        // the call skips messages that are already listed.
        presenter.removeNotSentMessageIfNeed(message)
        chatAdapter.addMessageIfNotExist(message, conversationData.conversationId)
    }

    override fun onMessageEditSuccess(message: ChatMessage) {
        clearMessage()
        presenter.removeNotSentMessageIfNeed(message)
        // The selection is cleared by passing -1 before the edited message replaces the row at the
        // stored position.
        chatAdapter.selectItem(-1)
        chatAdapter.editMessage(message, editMessagePosition)
    }

    override fun onStart() {
        super.onStart()
        // EventBus subscriptions exist only between onStart and onStop, so events sent while the
        // fragment is stopped do not reach it.
        EventBus.getDefault().register(this)
        adjustKeyboardUtil.enable()
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
        adjustKeyboardUtil.disable()
    }

    private fun clearMessage() {
        Timber.d("clearMessage")
        enableMessageEdit(true)
        bottomPicker.setSendButtonEnable(true)
        messageEdit.text.clear()
        messageEdit.requestFocus()
        editMessage = null
    }

    override fun onMessageSentError() {
        Timber.d("onMessageSentError")
        clearMessage()
        // A message is treated as a location message only when a location was attached to it;
        // otherwise the retry copy is built as SIMPLE.
        val messageType = if (messageToSend.location == null) MessageType.SIMPLE else MessageType.LOCATION
        // Needs the account restored in onViewCreated; the retry copy is listed locally so the
        // user can resend it through onRetryClicked.
        val messageToRetry = messageToSend.createMessageToRetry(account!!.id, messageType)
        chatAdapter.addMessageIfNotExist(messageToRetry, conversationData.conversationId)
    }

    override fun onUploadSuccess(uploadedFile: UploadedFileModel, attachmentModel: AttachmentModel) {
        Timber.d("onUploadSuccess $uploadedFile")
        // The upload result is stored on the model first because attachUploadedFilesToModel reads
        // it back from there.
        attachmentModel.uploadedFile = uploadedFile
        attachUploadedFilesToModel(attachmentModel)
        editMessage = null
    }

    override fun onUploadError(errorId: Int?, errorMsg: String?) {
        Timber.d("onUploadError $errorMsg")
        showErrorToast(context!!, errorId, errorMsg)
        bottomPicker.setSendButtonEnable(true)
        editMessage = null
    }

    override fun addNotSentMessages(chatMessages: List<ChatMessage>) {
        // Reverses the given list in place, so the caller's list order is changed too, before the
        // adapter receives it.
        Collections.reverse(chatMessages)
        chatAdapter.addNotSentMessages(chatMessages)
    }

    private fun enableMessageEdit(isEnable: Boolean) {
        // Greyed text and no focus or clicks while a send or edit is pending.
        val color = if (isEnable) resources.getColor(android.R.color.black) else resources.getColor(R.color.edit_text_color_disabled)
        messageEdit.setTextColor(color)
        messageEdit.isClickable = isEnable
        messageEdit.isFocusable = isEnable
        messageEdit.isFocusableInTouchMode = isEnable
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        isFragmentVisible = true
        // Only a conversation that already has an id is unregistered here; a new chat is handled
        // in onMessageSentSuccess once its id arrives.
        if (conversationData.hasConversationId) {
            presenter.unregisterChat(conversationData.conversationId)
        }
        setToolbarTitle(conversationData.title)
        activity?.setInputAdjustResize()
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        isFragmentVisible = false
        if (conversationData.hasConversationId) {
            presenter.registerChat(conversationData.conversationId)
        }
        // Any refresh spinner is stopped and playback halted so nothing keeps running while the
        // screen is paused.
        refreshLayout.setRefreshing(false)
        refreshLayout.destroyDrawingCache()
        refreshLayout.clearAnimation()
        chatAdapter.stopPlaying()
        activity?.hideKeyboard()
        // Resume switches the window to adjustResize and pause switches it back to hidden input
        // with adjustPan, so the setting only holds while the chat is in front.
        activity?.setInputHiddenAdjustPan()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        bottomPicker.onActivityResult(this, requestCode, resultCode, data)
        bottomPicker.closePicker()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        bottomPicker.onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * A null messageId with isPagination false asks for the newest page; without a conversation id
     * there is nothing to load, so the empty placeholder is shown and any pending initial message
     * is sent.
     */
    private fun requestMessagesList(messageId: Int?, isPagination: Boolean) {
        Timber.d("requestMessagesList")
        refreshLayout.setRefreshing(false)
        if (conversationData.hasConversationId) {
            presenter.getConversationMessages(conversationData.conversationId, messageId, isPagination)
        } else {
            placeholder.showText()
            trySendInitialMessage()
        }
    }

    override fun onConversationWithAdminReceived(conversation: ChatConversationModel?) {
        Timber.d("onConversationWithAdminReceived, conversations $conversation")
        hideLoading()
        // A found conversation supplies the id and the usual message load follows; with null, no
        // admin conversation exists yet, and the initial message goes out through initialWithAdmin
        // because there is still no id.
        conversation?.let {
            conversationData.conversationId = it.id
            requestMessagesList(null, false)
        } ?: run {
            refreshLayout.setRefreshing(false)
            placeholder.showText()
            trySendInitialMessage()
        }
    }

    override fun onConversationWithAdminReceivedError(errorId: Int?, errorMsg: String?) {
        hideLoading()
        showErrorToast(context!!, errorId, errorMsg)
        placeholder.showText()
    }

    override fun onMessagesReceived(paginationResponse: PaginationResponse<ChatMessage>, isPagination: Boolean) {
        Timber.d("onMessagesReceived")
        hideLoading()
        isLoading = false
        chatMessagePaginationResponse = paginationResponse
        // An empty page shows the placeholder text and skips the seen and not-sent requests.
        paginationResponse.data.let { data ->
            if (!data.isNullOrEmpty()) {
                // Messages are consolidated before dates are computed and rows are added, and the
                // attachment filter runs on the result already in the adapter.
                val consolidatedMessages = consolidateMessages(data)
                chatAdapter.updateDates(consolidatedMessages)
                chatAdapter.addAll(consolidatedMessages, isPagination)
                chatAdapter.filterMessageAttachments()
                scrollToFirstItem(isPagination)
                // The initial message is sent only after the existing history has been shown, and
                // the seen and not-sent requests use the list as updated.
                trySendInitialMessage()
                presenter.sendSeenRequest(chatAdapter.listItems, conversationData)
                presenter.tryGetNotSentMessages(conversationData.conversationId)
            } else {
                placeholder.showText()
            }
        }
    }

    /**
     * Only the first page scrolls to position 0, the bottom of the reversed list; older pages keep
     * the scroll position where the user left it.
     */
    private fun scrollToFirstItem(isPagination: Boolean) {
        if (!isPagination) {
            recycler.smoothScrollToPosition(FIRST_ITEM_POSITION)
        }
    }

    private fun trySendInitialMessage() {
        Timber.d("trySendInitialMessage")
        // The initial message is cleared after one send, so the several paths that call this can
        // trigger it only once per conversation data.
        conversationData.initialMessage?.let {
            sendInitialMessage(it)
            conversationData.initialMessage = null
        }
    }

    override fun onMessagesReceivedError(errorId: Int?, errorMsg: String?) {
        hideLoading()
        isLoading = false
    }

    /**
     * Cases are checked in order: an existing id wins, then a pending user id, then a pending
     * admin; data that matches none of these throws.
     */
    private fun createMessageToSend(messageText: String): ChatCreateMessage {
        return when {
            conversationData.hasConversationId -> conversationMessage(conversationData.conversationId, messageText)
            conversationData.hasPendingUserId -> initialWithClients(listOf(conversationData.pendingUserId), messageText)
            conversationData.isPendingUserAdmin() -> initialWithAdmin(messageText)
            else -> throw IllegalStateException("Incorrect ChatConversationData!")
        }
    }

    private fun sendInitialMessage(initialMessage: ChatInitialMessage) {
        Timber.d("sendInitialMessage $initialMessage")
        messageToSend = createMessageToSend(initialMessage.body)
        initialMessage.attachment?.let {
            // At most one server attachment comes with the initial message, wrapped in a new list.
            val list = mutableListOf<ServerAttachment>().apply { add(it) }
            messageToSend.attachments = list
        }
        sendMessage(messageToSend)
    }

    private fun editMessage(messageText: String) {
        Timber.d("editMessage <$messageText>")
        // The new text is written into the held message itself, which is then sent as the edit
        // request.
        editMessage?.body = messageText
        sendEditMessage(editMessage)
    }

    private fun sendEditMessage(chatMessage: ChatMessage?) {
        Timber.d("sendEditMessage")
        onMessageSending()
        presenter.requestEditMessage(chatMessage)
    }

    private fun sendMessage(chatCreateMessage: ChatCreateMessage) {
        Timber.d("sendMessage")
        onMessageSending()
        presenter.requestSendMessage(chatCreateMessage)
    }

    /**
     * A single ServerAttachment is built from the upload result and replaces any attachments on
     * messageToSend; if the model has no uploaded file, only the type is set.
     */
    private fun attachUploadedFilesToModel(attachmentModel: AttachmentModel) {
        val attachments = mutableListOf<ServerAttachment>()
        val uploadedFile: UploadedFileModel? = attachmentModel.uploadedFile
        val attachment = ServerAttachment().apply {
            uploadedFile?.let {
                fileName = it.fileName
                thumbnail = it.thumbnail
                displayName = it.displayName
            }
            type = attachmentModel.type
        }
        attachments.add(attachment)
        messageToSend.attachments = attachments
        // The uploading marker for this message is removed before the message is sent.
        chatAdapter.removeUploadingMessageId(messageToSend.randomId)
        sendMessage(messageToSend)
    }

    private fun onUserInteraction() {
        val listItems = chatAdapter.listItems
        // A seen request is sent only when the list holds more than one message and the last
        // message is not yet SEEN, so repeated touches do not send the same request again.
        if (isExistMoreThenOneMessage(listItems)) {
            getLastMessage(listItems)?.let {
                if (it.status != MessageStatus.SEEN) {
                    presenter.sendSeenRequest(listItems, conversationData)
                }
            }
        }
    }

    private fun showIsTyping(isTyping: ChatIsTypingModel) {
        Timber.d("showIsTyping $isTyping")
        val conversationId = isTyping.conversationId
        // Typing signals for other conversations are ignored.
        if (conversationId == conversationData.conversationId) {
            isTypingView.setVisible(true)
            // The executor is held in the companion object and shared by all instances; it is
            // built with SHOW_IS_TYPING_DURATION, and its action checks view before hiding, since
            // the fragment's view may be gone by the time it runs.
            IS_TYPING_EXECUTOR.runPending {
                if (view != null) isTypingView.setVisible(false)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOpenMapEvent(event: OpenMapEvent) {
        // DEFAULT_ZOOM_LEVEL sets how far the map opens zoomed in on the event's coordinates.
        openMapApplication(this, DEFAULT_ZOOM_LEVEL, event.coordinates.latitude, event.coordinates.longitude)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDrawerOpenedReceived(e: DrawerOpenedEvent) {
        chatAdapter.stopPlaying()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatMessageReceived(e: ChatMessageReceivedEvent) {
        // The conversation id is passed along with the message, so the adapter decides whether the
        // message belongs to this room and whether it is already shown.
        chatAdapter.addMessageIfNotExist(e.chatMessage, conversationData.conversationId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatIsTypingReceived(e: ChatIsTypingEvent) {
        showIsTyping(e.isTypingModel)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatMessageSeenReceived(e: ChatMessageSeenEvent) {
        chatAdapter.markSeenMessages(e.seenModel, conversationData.conversationId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatRetryMessegeReceived(e: ChatRetryMessageEvent) {
        presenter.saveRetryMessage(e.retryMessage)
    }

    override fun onRefresh() {
        Timber.d("onRefresh")
        // Resetting the flag lets a refresh go ahead even if a page request never returned.
        isLoading = false
        requestMessagesList(null, false)
    }

    override fun onPrepareOptionsMenu(menu: Menu?) {
        // The activity's own menu group is hidden while the chat is shown.
        menu?.setGroupVisible(R.id.group_menu_activity, false)
    }

    override fun onRetryClicked(message: ChatMessage) {
        Timber.d("onRetryClicked $message")
        // A failed message is rebuilt into a create request and goes through the normal send path,
        // locking the input again.
        sendMessage(fromChatMessage(message))
    }

    override fun removeMessage(message: ChatMessage, adapterPosition: Int) {
        presenter.removeMessage(message, adapterPosition)
    }

    override fun editMessage(message: ChatMessage, adapterPosition: Int) {
        // Only stores the target and fills the input; the edit happens when send is pressed,
        // because editMessage is then non-null.
        editMessage = message
        editMessagePosition = adapterPosition
        messageEdit.setText(message.body)
    }

    override fun selectMessage(adapterPosition: Int) {
        chatAdapter.selectItem(adapterPosition)
    }

    override fun onDeleteMessageFail(errorId: Int?, errorMsg: String?) {
        showErrorToast(context!!, errorId, errorMsg)
    }

    override fun onDeleteMessageSuccess(adapterPosition: Int) {
        chatAdapter.removeMessage(adapterPosition)
    }

    override fun updateIsTyping() {
        // Hides the indicator at once instead of waiting for the pending executor, then reports
        // the current list as seen.
        isTypingView.visibility = View.GONE
        presenter.sendSeenRequest(chatAdapter.listItems, conversationData)
    }

    override fun onAddAttachmentsClicked(isPickerOpened: Boolean) {
        if (isPickerOpened) {
            bottomPicker.closePicker()
        } else {
            bottomPicker.openPicker()
        }
    }

    override fun onSendMessageClicked(message: String) {
        Timber.d("sendMessageClicked")
        when {
            // Empty text only shows a hint; a pending edit takes priority over sending a new
            // message.
            message.isEmpty() -> showToast(context!!, R.string.PLEASE_TYPE_A_MESSAGE, ToastType.INFO)
            editMessage != null -> editMessage(message)
            else -> {
                messageToSend = createMessageToSend(message)
                sendMessage(messageToSend)
            }
        }
    }

    override fun onUriReceived(resourceUri: Uri, attachmentType: ServerAttachmentType) {
        Timber.d("onUriReceived")
        val attachmentModel = AttachmentModel(resourceUri, attachmentType)
        // An attachment message starts with an empty body; the file is uploaded first, and
        // onUploadSuccess sends messageToSend with the server attachment.
        messageToSend = createMessageToSend("")
        val messageForPreview = getMessageForPreview(messageToSend, attachmentModel, MessageType.SIMPLE, null, account!!.id)
        // The preview's random id is marked as uploading; account must already have been restored.
        chatAdapter.addUploadingMessageId(messageForPreview.randomId!!)
        presenter.upload(attachmentModel)
    }

    override fun onLocationReceived(receivedLocation: Location) {
        Timber.d("onLocationReceived")
        // Location messages carry no attachments; an empty list is set explicitly next to the
        // location.
        messageToSend = createMessageToSend("").apply {
            location = receivedLocation
            attachments = mutableListOf()
        }
        getMessageForPreview(messageToSend, null, MessageType.LOCATION, receivedLocation, account!!.id).let {
            // The preview row is added right away, and the send goes straight to the presenter
            // without onMessageSending, so the input stays enabled.
            chatAdapter.add(it)
        }
        presenter.requestSendMessage(messageToSend)
    }

    companion object {

        @JvmStatic
        protected fun getChatConversationArgBundle(conversationData: ChatConversationData): Bundle {
            return Bundle().apply {
                putParcelable(CHAT_CONVERSATION_DATA, conversationData)
            }
        }

        const val CHAT_CONVERSATION_DATA = "CHAT_CONVERSATION_DATA"
        /**
         * Milliseconds that must pass between two typing signals sent from the text watcher.
         */
        private const val TYPING_LETTER_TIME_INTERVAL = 3000
        private const val SHOW_IS_TYPING_DURATION = 4000L
        private const val FIRST_ITEM_POSITION = 0
        private const val DEFAULT_ZOOM_LEVEL = 17f
        val TAG: String = BaseChatRoomFragment::class.java.simpleName

        /**
         * Built once for the class, so a hide that is still pending can outlive the fragment that
         * started it.
         */
        private val IS_TYPING_EXECUTOR = PendingUIExecutor(SHOW_IS_TYPING_DURATION)
    }
}
