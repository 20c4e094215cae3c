/*
 * Declares Retrofit calls for chat: listing and searching conversations, paging a conversation's
 * messages and creating, editing or deleting messages. It also opens the support conversation and
 * signals typing and seen state. Conversations are addressed by String ids while messages use Int
 * ids, and the search calls take a required count plus optional filters.
 */
package com.ralvevex.app11092.component.network.api

import com.ralvevex.app11092.model.PaginationResponse
import com.ralvevex.app11092.model.chat.ChatSeenModel
import com.ralvevex.app11092.model.chat.ConversationId
import com.ralvevex.app11092.model.chat.chatcreatemessage.ChatCreateMessage
import com.ralvevex.app11092.model.chat.chatmessage.ChatMessage
import com.ralvevex.app11092.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app11092.model.chat.search.newuserconversation.NewUserConversationModel
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface ChatApi {

    // REST
    @GET("Chat/App")
    fun conversations(): Deferred<List<ChatConversationModel>>

    /**
     * A null messageId is dropped from the query, so the request then names only the conversation.
     */
    @GET("v2/Chat/App/{conversationId}")
    fun getConversationMessages(@Path("conversationId") conversationId: String,
                                @Query("messageId") messageId: Int?):
            Deferred<PaginationResponse<ChatMessage>>

    /**
     * Both nullable filters are omitted from the URL when null, while count is always sent;
     * getSearchedNewUser follows the same rule with clientId.
     */
    @GET("v2/Chat/App")
    fun getSearchedModels(@Query("search") search: String?, @Query("conversationId") conversationId: String?,
                          @Query("count") count: Int):
            Deferred<PaginationResponse<ChatConversationModel>>

    @GET("v2/Chat/App/Search")
    fun getSearchedNewUser(@Query("search") search: String?, @Query("clientId") clientId: Int?,
                           @Query("count") count: Int):
            Deferred<PaginationResponse<NewUserConversationModel>>

    @POST("Chat/App")
    fun sendMessage(@Body message: ChatCreateMessage): Deferred<ChatMessage>

    @PUT("Chat/App")
    fun editMessage(@Body message: ChatMessage): Deferred<ChatMessage>

    /**
     * The id to remove goes in the query string rather than the path, and the server replies with
     * a ChatMessage.
     */
    @DELETE("Chat/App")
    fun deleteMessage(@Query("messageId") messageId: Int): Deferred<ChatMessage>

    @GET("Chat/App/Support")
    fun conversationWithAdmin(): Deferred<ChatConversationModel>

    @PUT("Chat/IsTyping")
    fun sendIsTyping(@Body request: ConversationId): Deferred<ResponseBody>

    @PUT("Chat/Seen")
    fun sendSeen(@Body request: ChatSeenModel): Deferred<ResponseBody>

}
