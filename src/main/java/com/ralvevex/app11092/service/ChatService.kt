package com.ralvevex.app11092.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.ralvevex.app11092.Configuration
import com.ralvevex.app11092.MainApplication
import com.ralvevex.app11092.component.AccountManager
import com.ralvevex.app11092.component.notification.NotificationHandler
import javax.inject.Inject
import timber.log.Timber

/**
 * The real-time chat connection. The real one keeps a connection to the chat hub at
 * Configuration.SERVER_CHAT_URL and turns what it pushes into ChatMessageReceivedEvent,
 * ChatIsTypingEvent, ChatMessageSeenEvent and chat notifications. That hub is a server that can't be
 * had here, so this service only does what can be done without it: it runs while a user is logged
 * in (tryConnect starts it, disconnect or a missing account stops it) and connects to nothing, so
 * no real-time events arrive; chat screens still load and send through the REST API.
 */
class ChatService : Service() {

    @Inject
    lateinit var mAccountManager: AccountManager

    @Inject
    lateinit var mNotificationHandler: NotificationHandler

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        (application as MainApplication).injector?.inject(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (!mAccountManager.isAccountExist()) {
            Timber.d("no account, no chat connection")
            stopSelf()
            return START_NOT_STICKY
        }
        Timber.d("chat hub ${Configuration.SERVER_CHAT_URL} is not reachable here; staying idle")
        return START_NOT_STICKY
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
