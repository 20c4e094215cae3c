/*
 * Acts as the presenter for a chat room screen. It forwards view requests to chat and file
 * repositories and reports each outcome back through view callbacks. Each repository call gets the
 * presenter's coroutineContext plus a success lambda and an error lambda, so results come back as
 * calls on the view. Unsent messages live in a retry table that is created lazily by whichever
 * retry method runs first. The table is registered with addCloseable, so it is closed together
 * with the presenter. Registering chats for notifications is handed to the notification handler.
 */
package com.ralvevex.app11092.fragment.chat.room

import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.component.network.repository.ChatRepository
import com.ralvevex.app11092.component.network.repository.FileRepository
import com.ralvevex.app11092.component.notification.NotificationHandler
import com.ralvevex.app11092.db.repository.chat.ChatRetryMessageTableRepository
import com.ralvevex.app11092.model.chat.ChatSeenModel
import com.ralvevex.app11092.model.chat.ConversationId
import com.ralvevex.app11092.model.chat.ListItem
import com.ralvevex.app11092.model.chat.chatconversationdata.ChatConversationData
import com.ralvevex.app11092.model.chat.chatconversationdata.hasConversationId
import com.ralvevex.app11092.model.chat.chatcreatemessage.ChatCreateMessage
import com.ralvevex.app11092.model.chat.chatmessage.ChatMessage
import com.ralvevex.app11092.model.file.ServerAttachmentType
import com.ralvevex.app11092.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app11092.util.getLastMessage
import com.ralvevex.app11092.util.isExistMoreThenOneMessage

class ChatRoomPresenter(private val view: ChatRoomContract.View, menuController: MenuController) : ChatRoomContract.Presenter() {

    /**
     * The repositories and the notification handler are read from menuController once, at
     * construction, and reused for every call.
     */
    private val chatRepository: ChatRepository = menuController.chatRepository
    private val fileRepository: FileRepository = menuController.fileRepository
    private val notificationHandler: NotificationHandler = menuController.notificationHandler
    /**
     * Stays null until saveRetryMessage, tryGetNotSentMessages or removeNotSentMessageIfNeed first
     * runs. Each of those creates the table and registers it with addCloseable before using it.
     */
    private var retryMessageRepository: ChatRetryMessageTableRepository? = null

    /**
     * A null chat id is ignored rather than forwarded, and unregisterChat does the same.
     */
    override fun registerChat(chatId: String?) {
        if (chatId != null) {
            notificationHandler.registerChat(chatId)
        }
    }

    override fun unregisterChat(chatId: String?) {
        if (chatId != null) {
            notificationHandler.unregisterChat(chatId)
        }
    }

    /**
     * conversationId must not be null, because the !! throws NullPointerException otherwise.
     * isPagination is passed unchanged to the view so it can tell a page load from a first load.
     */
    override fun getConversationMessages(conversationId: String?, messageId: Int?, isPagination: Boolean) {
        chatRepository.getConversationMessages(conversationId!!, messageId, coroutineContext,
                { response -> view.onMessagesReceived(response, isPagination) },
                { errorCode: Int?, errorMessage: String? -> view.onMessagesReceivedError(errorCode, errorMessage) })
    }

    override fun requestConversationWithAdmin() {
        chatRepository.getConversationWithAdmin(coroutineContext,
                { conversation -> view.onConversationWithAdminReceived(conversation) },
                { errorCode: Int?, errorMessage: String? -> view.onConversationWithAdminReceivedError(errorCode, errorMessage) })
    }

    /**
     * The error code and message are dropped, so the view only learns that sending failed.
     * requestEditMessage reports its failures through the same onMessageSentError callback.
     */
    override fun requestSendMessage(message: ChatCreateMessage) {
        chatRepository.sendMessage(message, coroutineContext,
                { message -> view.onMessageSentSuccess(message) },
                { errorCode: Int?, errorMessage: String? -> view.onMessageSentError() })
    }

    /**
     * message must not be null, because the !! throws before any request is made.
     */
    override fun requestEditMessage(message: ChatMessage?) {
        chatRepository.editMessage(message!!, coroutineContext,
                { message -> view.onMessageEditSuccess(message) },
                { errorCode: Int?, errorMessage: String? -> view.onMessageSentError() })
    }

    override fun saveRetryMessage(messageToRetry: ChatMessage) {
        if (retryMessageRepository == null) {
            retryMessageRepository = ChatRetryMessageTableRepository()
            addCloseable(retryMessageRepository!!)
        }
        // Entries are stored under the message's conversationId, which is the key
        // tryGetNotSentMessages later reads back by chat id.
        retryMessageRepository!!.add(messageToRetry.conversationId, messageToRetry)
    }

    override fun sendIsTyping(conversationId: String?) {
        // Both callbacks are empty, so typing notices, and seen notices in sendSeen, are sent
        // without feedback and their failures are silently ignored.
        chatRepository.sendIsTyping(ConversationId(conversationId), coroutineContext, {}, { code, message -> })
    }

    private fun sendSeen(conversationId: String, messageId: Int) {
        chatRepository.sendSeen(ChatSeenModel(conversationId, messageId), coroutineContext, {}, { error, message -> })
    }

    override fun cancelUpload() {
        // Cancelling an upload is done only by calling onDestroy; this class has no
        // upload-specific cancellation.
        onDestroy()
    }

    override fun upload(attachment: AttachmentModel) {
        // Each known attachment type is routed to its own upload method. Any other type throws an
        // IllegalArgumentException with no message.
        when (attachment.type) {
            ServerAttachmentType.IMAGE -> uploadImage(attachment)
            ServerAttachmentType.VIDEO -> uploadVideo(attachment)
            ServerAttachmentType.AUDIO -> uploadAudioFile(attachment)
            ServerAttachmentType.FILE -> uploadFile(attachment)
            else -> throw IllegalArgumentException()
        }
    }

    override fun tryGetNotSentMessages(chatId: String?) {
        if (retryMessageRepository == null) {
            retryMessageRepository = ChatRetryMessageTableRepository()
            addCloseable(retryMessageRepository!!)
        }
        // The stored messages are copied into a new ArrayList before being handed to the view.
        val messages = ArrayList(retryMessageRepository!!.toValuesList(chatId))
        view.addNotSentMessages(messages)
    }

    override fun removeNotSentMessageIfNeed(message: ChatMessage) {
        if (retryMessageRepository == null) {
            retryMessageRepository = ChatRetryMessageTableRepository()
            addCloseable(retryMessageRepository!!)
        }
        retryMessageRepository!!.remove(message)
    }

    override fun sendSeenRequest(listItems: List<ListItem>, conversationData: ChatConversationData) {
        // A seen request needs both a conversation id and a true result from
        // isExistMoreThenOneMessage. It is sent for the id of the message returned by
        // getLastMessage, and it is skipped when that result is null.
        if (conversationData.hasConversationId && isExistMoreThenOneMessage(listItems)) {
            val lastMessage = getLastMessage(listItems)
            if (lastMessage != null) {
                sendSeen(conversationData.conversationId!!, lastMessage.id)
            }
        }
    }

    override fun removeMessage(message: ChatMessage, adapterPosition: Int) {
        // adapterPosition is captured at call time and returned on success, so the view can remove
        // that row.
        chatRepository.deleteMessage(message.id, coroutineContext,
                { view.onDeleteMessageSuccess(adapterPosition) },
                { statusCode, errorMessage -> view.onDeleteMessageFail(statusCode, errorMessage) })
    }

    /**
     * Only the first uploaded file is reported to the view. An empty result list triggers neither
     * onUploadSuccess nor onUploadError. The video, audio and file uploads below follow the same
     * pattern.
     */
    private fun uploadImage(attachment: AttachmentModel) {
        fileRepository.uploadImage(attachment.fileUri, coroutineContext,
                { uploadedFiles -> uploadedFiles.firstOrNull()?.let { view.onUploadSuccess(it, attachment) } },
                { statusCode, errorMessage -> view.onUploadError(statusCode, errorMessage) })
    }

    private fun uploadVideo(attachment: AttachmentModel) {
        fileRepository.uploadVideo(attachment.fileUri, coroutineContext,
                { uploadedFiles -> uploadedFiles.firstOrNull()?.let { view.onUploadSuccess(it, attachment) } },
                { statusCode, errorMessage -> view.onUploadError(statusCode, errorMessage) })
    }

    private fun uploadAudioFile(attachment: AttachmentModel) {
        fileRepository.uploadAudio(attachment.fileUri, coroutineContext,
                { uploadedFiles -> uploadedFiles.firstOrNull()?.let { view.onUploadSuccess(it, attachment) } },
                { statusCode, errorMessage -> view.onUploadError(statusCode, errorMessage) })
    }

    private fun uploadFile(attachment: AttachmentModel) {
        fileRepository.uploadFile(attachment.fileUri, coroutineContext,
                { uploadedFiles -> uploadedFiles.firstOrNull()?.let { view.onUploadSuccess(it, attachment) } },
                { statusCode, errorMessage -> view.onUploadError(statusCode, errorMessage) })
    }
}
