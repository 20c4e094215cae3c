/*
 * Exposes the ChatApi endpoints for sending, editing and deleting messages, loading conversations
 * and paged message lists, reporting typing and seen status, and searching conversations or new
 * users. Every method has the same shape: it calls the matching ChatApi method with its arguments
 * and passes that result to runAsync, along with the caller's CoroutineContext, onSuccess,
 * onFailed and the shared tokenErrorHandler. Where onSuccess takes no value, runWithoutResultAsync
 * is used instead. No method returns a value to its caller, and the class keeps no state beyond
 * its two dependencies.
 */
package com.ralvevex.app11092.component.network.repository

import com.ralvevex.app11092.component.network.TokenErrorHandler
import com.ralvevex.app11092.component.network.api.ChatApi
import com.ralvevex.app11092.model.PaginationResponse
import com.ralvevex.app11092.model.chat.ChatSeenModel
import com.ralvevex.app11092.model.chat.ConversationId
import com.ralvevex.app11092.model.chat.chatcreatemessage.ChatCreateMessage
import com.ralvevex.app11092.model.chat.chatmessage.ChatMessage
import com.ralvevex.app11092.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app11092.model.chat.search.newuserconversation.NewUserConversationModel
import com.ralvevex.app11092.util.extension.runAsync
import com.ralvevex.app11092.util.extension.runWithoutResultAsync
import kotlin.coroutines.CoroutineContext

class ChatRepository(private val chatApi: ChatApi,
                     private val tokenErrorHandler: TokenErrorHandler) {

    /**
     * chatApi.sendMessage runs while the arguments are being built, so the request object exists
     * before runAsync takes over; the created ChatMessage comes back through onSuccess.
     */
    fun sendMessage(message: ChatCreateMessage, coroutineContext: CoroutineContext, onSuccess: (ChatMessage) -> Unit, onFailed: (code: Int?, response: String?) -> Unit) {
        runAsync(chatApi.sendMessage(message), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun editMessage(message: ChatMessage, coroutineContext: CoroutineContext, onSuccess: (ChatMessage) -> Unit, onFailed: (code: Int?, response: String?) -> Unit) {
        runAsync(chatApi.editMessage(message), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getConversationWithAdmin(coroutineContext: CoroutineContext, onSuccess: (ChatConversationModel) -> Unit, onFailed: (code: Int?, response: String?) -> Unit) {
        runAsync(chatApi.conversationWithAdmin(), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getConversations(coroutineContext: CoroutineContext, onSuccess: (List<ChatConversationModel>) -> Unit, onFailed: (code: Int?, response: String?) -> Unit) {
        runAsync(chatApi.conversations(), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * messageId may be null and is forwarded as is. The reply is wrapped in PaginationResponse
     * rather than being a plain list.
     */
    fun getConversationMessages(conversationId: String, messageId: Int?,
                                coroutineContext: CoroutineContext, onSuccess: (PaginationResponse<ChatMessage>) -> Unit, onFailed: (code: Int?, response: String?) -> Unit) {
        runAsync(chatApi.getConversationMessages(conversationId, messageId), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * onSuccess carries no value here, so runWithoutResultAsync is used; sendSeen below follows
     * the same pattern.
     */
    fun sendIsTyping(request: ConversationId, coroutineContext: CoroutineContext, onSuccess: () -> Unit, onFailed: (code: Int?, response: String?) -> Unit) {
        runWithoutResultAsync(chatApi.sendIsTyping(request), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun sendSeen(request: ChatSeenModel, coroutineContext: CoroutineContext, onSuccess: () -> Unit, onFailed: (code: Int?, response: String?) -> Unit) {
        runWithoutResultAsync(chatApi.sendSeen(request), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * key and conversationId may both be null, and count is forwarded without checks; all three
     * map one-to-one onto getSearchedModels.
     */
    fun getChatSearchResult(key: String?, conversationId: String?, count: Int,
                            coroutineContext: CoroutineContext, onSuccess: (PaginationResponse<ChatConversationModel>) -> Unit, onFailed: (code: Int?, response: String?) -> Unit) {
        runAsync(chatApi.getSearchedModels(key, conversationId, count), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * This mirrors getChatSearchResult, but it filters by clientId instead of conversationId and
     * yields NewUserConversationModel pages.
     */
    fun getChatSearchNewUser(key: String?, clientId: Int?, count: Int,
                             coroutineContext: CoroutineContext, onSuccess: (PaginationResponse<NewUserConversationModel>) -> Unit, onFailed: (code: Int?, response: String?) -> Unit) {
        runAsync(chatApi.getSearchedNewUser(key, clientId, count), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * Unlike sendSeen or sendIsTyping, deletion still returns a ChatMessage through onSuccess.
     */
    fun deleteMessage(messageId: Int, coroutineContext: CoroutineContext, onSuccess: (ChatMessage) -> Unit, onFailed: (code: Int?, response: String?) -> Unit) {
        runAsync(chatApi.deleteMessage(messageId), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }
}
