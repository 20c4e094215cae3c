/*
 * onStartCommand opens the socket once per service instance when an account exists, and onDestroy
 * closes it. The companion's tryConnect and disconnect only start and stop the service. Incoming
 * frames are parsed in the listener callbacks and dispatched by their type field. The socket field
 * is the shared state: each close or failure callback clears it only if it still points at the
 * socket that reported, so a later start can open a fresh one.
 */
package com.ralvevex.app11092.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.ralvevex.app11092.Configuration
import com.ralvevex.app11092.MainApplication
import com.ralvevex.app11092.component.AccountManager
import com.ralvevex.app11092.component.notification.NotificationHandler
import com.ralvevex.app11092.model.chat.ChatIsTypingModel
import com.ralvevex.app11092.model.chat.ChatSeenModel
import com.ralvevex.app11092.model.chat.chatmessage.ChatMessage
import com.ralvevex.app11092.model.eventbus.chat.ChatIsTypingEvent
import com.ralvevex.app11092.model.eventbus.chat.ChatMessageReceivedEvent
import com.ralvevex.app11092.model.eventbus.chat.ChatMessageSeenEvent
import javax.inject.Inject
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

/**
 * The real-time chat connection: while a user is logged in it keeps a WebSocket to the chat hub at
 * Configuration.chatUrl() (the user's access token in the query) and turns what the hub pushes,
 * {"type": "message" | "typing" | "seen", "data": ...}, into chat notifications (the unread counter)
 * and ChatMessageReceivedEvent, ChatIsTypingEvent and ChatMessageSeenEvent.
 */
class ChatService : Service() {

    @Inject
    lateinit var mAccountManager: AccountManager

    @Inject
    lateinit var mNotificationHandler: NotificationHandler

    /**
     * The lower-case-with-underscores policy maps snake_case JSON keys such as created_on onto
     * camelCase fields.
     */
    private val gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
    private val client = OkHttpClient()
    /**
     * Null until a connection is opened, and null again after it closes or fails. onStartCommand
     * opens a new one only while it is null.
     */
    private var socket: WebSocket? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        (application as MainApplication).injector?.inject(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Without an account the service stops at once, and since the result is START_NOT_STICKY
        // the system does not restart it.
        if (!mAccountManager.isAccountExist()) {
            Timber.d("no account, no chat connection")
            stopSelf()
            return START_NOT_STICKY
        }
        // Repeated tryConnect calls reach here while the socket is alive and do nothing, so the
        // service holds only one connection.
        if (socket == null) {
            val url = HttpUrl.get(Configuration.chatUrl()).newBuilder()
                    .addQueryParameter("access_token", mAccountManager.restoreAccessToken()).build()
            socket = client.newWebSocket(Request.Builder().url(url).build(), listener)
        }
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        // Code 1000 is the normal-closure status of the WebSocket protocol.
        socket?.close(1000, null)
        socket = null
        super.onDestroy()
    }

    private val listener = object : WebSocketListener() {
        override fun onMessage(webSocket: WebSocket, text: String) {
            Timber.d("chat hub: $text")
            val frame = gson.fromJson(text, JsonObject::class.java)
            val data = frame.get("data")
            // A frame without a type, or with any other type, is ignored. The data element is
            // parsed into the class that matches the type.
            when (frame.get("type")?.asString) {
                "message" -> gson.fromJson(data, ChatMessage::class.java).let {
                    // The notification handler sees every message, whether or not any screen
                    // subscribes to the event posted next.
                    mNotificationHandler.postChatMessage(it)
                    EventBus.getDefault().post(ChatMessageReceivedEvent(it))
                }
                "typing" -> EventBus.getDefault().post(ChatIsTypingEvent(gson.fromJson(data, ChatIsTypingModel::class.java)))
                "seen" -> EventBus.getDefault().post(ChatMessageSeenEvent(gson.fromJson(data, ChatSeenModel::class.java)))
            }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            Timber.d("chat hub closing: $code")
            // Answers the server's close with a normal close of its own, which completes the
            // closing handshake.
            webSocket.close(1000, null)
            if (socket === webSocket) socket = null
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            if (socket === webSocket) socket = null
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            Timber.w(t, "chat hub connection lost")
            if (socket === webSocket) socket = null
        }
    }

    companion object {

        /**
         * Starts the connection if it isn't running; the service itself checks for an account.
         */
        fun tryConnect(context: Context?) {
            context ?: return
            context.startService(Intent(context, ChatService::class.java))
        }

        fun disconnect(context: Context?) {
            context ?: return
            context.stopService(Intent(context, ChatService::class.java))
        }
    }
}
