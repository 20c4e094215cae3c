/*
 * Defines the chat room's view callbacks and the abstract presenter that drives them: loading the
 * admin conversation and paged messages, sending, editing, deleting and retrying messages,
 * uploading attachments, and sending typing and seen signals. Presenter requests are answered
 * through matching success or error methods on the view, which also handles picker clicks, swipe
 * refresh, adapter message actions and drawer options.
 */
package com.ralvevex.app11092.fragment.chat.room

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app11092.base.fragment.BasePresenter
import com.ralvevex.app11092.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app11092.model.PaginationResponse
import com.ralvevex.app11092.model.chat.ListItem
import com.ralvevex.app11092.model.chat.chatconversationdata.ChatConversationData
import com.ralvevex.app11092.model.chat.chatcreatemessage.ChatCreateMessage
import com.ralvevex.app11092.model.chat.chatmessage.ChatMessage
import com.ralvevex.app11092.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app11092.model.file.UploadedFileModel
import com.ralvevex.app11092.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app11092.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app11092.view.ChatBottomPicker

interface ChatRoomContract {

    interface View : ChatBottomPicker.OnPickerItemsClickListener, SwipeRefreshLayout.OnRefreshListener,
            ChatRoomAdapter.MessagesActionCallback, OnDrawerOptionEnabled {

        fun onConversationWithAdminReceived(conversation: ChatConversationModel?)

        fun onConversationWithAdminReceivedError(errorId: Int?, errorMsg: String?)

        /**
         * isPagination is the flag given to getConversationMessages, so the view can tell a paging
         * result from a fresh load.
         */
        fun onMessagesReceived(paginationResponse: PaginationResponse<ChatMessage>, isPagination: Boolean)

        fun onMessagesReceivedError(errorId: Int?, errorMsg: String?)

        fun onMessageSentSuccess(message: ChatMessage)

        fun onMessageSentError()

        /**
         * Delivers the not-sent messages found by tryGetNotSentMessages.
         */
        fun addNotSentMessages(chatMessages: List<ChatMessage>)

        /**
         * Receives the upload result together with the attachment model it came from.
         */
        fun onUploadSuccess(uploadedFile: UploadedFileModel, attachmentModel: AttachmentModel)

        fun onUploadError(errorId: Int?, errorMsg: String?)

        fun onMessageEditSuccess(message: ChatMessage)

        /**
         * Carries the adapter position given to removeMessage, so the view can drop that row.
         */
        fun onDeleteMessageSuccess(adapterPosition: Int)

        fun onDeleteMessageFail(errorId: Int?, errorMsg: String?)
    }

    /**
     * Every presenter member is internal, so only this module can call them.
     */
    abstract class Presenter : BasePresenter() {

        internal abstract fun requestConversationWithAdmin()

        /**
         * isPagination is echoed back in onMessagesReceived.
         */
        internal abstract fun getConversationMessages(conversationId: String?, messageId: Int?, isPagination: Boolean)

        internal abstract fun registerChat(chatId: String?)

        internal abstract fun unregisterChat(chatId: String?)

        internal abstract fun tryGetNotSentMessages(chatId: String?)

        internal abstract fun requestSendMessage(message: ChatCreateMessage)

        internal abstract fun removeNotSentMessageIfNeed(message: ChatMessage)

        internal abstract fun upload(attachment: AttachmentModel)

        internal abstract fun cancelUpload()

        internal abstract fun requestEditMessage(message: ChatMessage?)

        internal abstract fun removeMessage(message: ChatMessage, adapterPosition: Int)

        internal abstract fun saveRetryMessage(messageToRetry: ChatMessage)

        internal abstract fun sendIsTyping(conversationId: String?)

        internal abstract fun sendSeenRequest(listItems: List<ListItem>, conversationData: ChatConversationData)
    }
}
