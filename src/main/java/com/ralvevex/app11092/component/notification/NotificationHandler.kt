/*
 * Turns push payloads and chat messages into Android notifications. Both post overloads read the
 * numeric type field. Type NEW_CHAT_MESSAGE is parsed from JSON with Gson and goes through
 * postChatMessage, which bumps the unread counter and shows a deduplicated chat notification only
 * for other users' messages in chats that are not suppressed, when the account allows
 * notifications. Every other type is shown with its alert text through show(Int, String?,
 * String?). Both paths post on the same channel, blink lights in the menu config's brand color and
 * open MenuActivity when tapped, while excludedChatIds and receivedMessageIds live in memory for
 * the life of this instance.
 */
package com.ralvevex.app11092.component.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle

import androidx.core.app.NotificationCompat

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuActivity
import com.ralvevex.app11092.component.AccountManager
import com.ralvevex.app11092.component.AppConfigStorage
import com.ralvevex.app11092.component.MenuConfigStorage
import com.ralvevex.app11092.component.stat.UnreadMessagesConfig
import com.ralvevex.app11092.model.chat.chatmember.getFullName
import com.ralvevex.app11092.model.chat.chatmessage.ChatMessage
import com.ralvevex.app11092.util.imageUrl
import com.google.gson.Gson
import com.squareup.picasso.Picasso

import java.io.IOException

import timber.log.Timber

class NotificationHandler(private val context: Context,
                          private val accountManager: AccountManager,
                          private val menuConfigStorage: MenuConfigStorage,
                          private val appConfigStorage: AppConfigStorage,
                          private val gson: Gson,
                          private val unreadMessagesConfig: UnreadMessagesConfig) {
    /**
     * Both fields are set once in init below and reused for every notification.
     */
    private val defaultSoundUri: Uri
    private val notificationManager: NotificationManager

    // Brand-colored circle (or square before Lollipop) with the app logo centered on it
    private val geekAppsLogo: Bitmap by lazy {
        // Built only on first access, so the brand color is the one current at that moment, and
        // the sizes come from the platform's large-icon dimensions.
        val height = context.resources.getDimensionPixelSize(android.R.dimen.notification_large_icon_height)
        val width = context.resources.getDimensionPixelSize(android.R.dimen.notification_large_icon_width)
        val circleBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

        val c = Canvas(circleBitmap)
        val cX = width / 2
        val cY = height / 2
        // The radius is the smaller half-side, so the circle fits the bitmap: for 128x96 px, cX is
        // 64, cY is 48 and the radius is 48.
        val radius = if (cX > cY) cY else cX

        val paint = Paint()
        paint.color = provideBrandColor()

        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            c.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
        } else {
            c.drawCircle(cX.toFloat(), cY.toFloat(), radius.toFloat(), paint)
        }

        val logo = BitmapFactory.decodeResource(context.resources, R.drawable.ic_notification)
        // The logo is scaled to 65% of each side and centered, so for 128x96 it becomes 83x62 px
        // drawn at (22, 17).
        val factor = 0.65
        val widthScaled = (width * factor).toInt()
        val heightScaled = (height * factor).toInt()
        val scaledLogo = Bitmap.createScaledBitmap(logo, widthScaled, heightScaled, false)

        val centerX = (c.width - scaledLogo.width) / 2
        val centerY = (c.height - scaledLogo.height) / 2
        c.drawBitmap(scaledLogo, centerX.toFloat(), centerY.toFloat(), null)

        circleBitmap
    }

    init {
        defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    /**
     * Conversation ids whose chat notifications are suppressed: unregisterChat adds an id and
     * registerChat removes it.
     */
    private val excludedChatIds = HashSet<String>()
    /**
     * Ids of chat messages already shown. The set only grows, so each id is shown at most once per
     * instance.
     */
    private val receivedMessageIds = HashSet<Int>()

    /**
     * Used only when appConfigStorage.isKramerApp is true, as the large icon in show(Int, String?,
     * String?).
     */
    private fun getKramerLargeIcon(): Bitmap {
        val scaleableFactory = BitmapFactory.Options()
        scaleableFactory.outHeight = context.resources.getDimensionPixelSize(android.R.dimen.notification_large_icon_height)
        scaleableFactory.outWidth = context.resources.getDimensionPixelSize(android.R.dimen.notification_large_icon_width)

        return BitmapFactory.decodeResource(context.resources, R.drawable.ic_kramer_notification_large, scaleableFactory)
    }

    fun post(data: Map<String, String>?) {
        if (data == null || data.isEmpty())
            return

        // Integer.parseInt throws NumberFormatException when the type is missing or not a number,
        // and post does not catch it. For example, type "2" goes to show(2, alert, id), and type
        // "11" goes to the chat path.
        val notificationId = Integer.parseInt(data[TYPE_EXTRA])
        if (notificationId != NotificationIds.NEW_CHAT_MESSAGE) {
            val datafield = data[DATA_EXTRA]
            val id = data[ID_EXTRA]
            Timber.d("post notificationId=$notificationId, data=$datafield, id=$id")
            show(notificationId, datafield, id)
        } else {
            val chatMessageJson = data[CHAT_MESSAGE_EXTRA]
            // A chat payload that fails to parse yields null and posts nothing.
            parseJsonField(chatMessageJson, ChatMessage::class.java)?.let {
                postChatMessage(it)
            }
        }
    }

    fun post(bundle: Bundle?) {
        Timber.d("post $bundle")
        // Only a null bundle returns early, and a bundle without the type key makes
        // Integer.parseInt(null) throw NumberFormatException.
        bundle ?: return

        // Same routing as post(Map) above, reading the fields from the Bundle instead.
        val notificationId = Integer.parseInt(bundle.getString(TYPE_EXTRA))
        if (notificationId != NotificationIds.NEW_CHAT_MESSAGE) {
            val datafield = bundle.getString(DATA_EXTRA)
            val id = bundle.getString(ID_EXTRA)
            Timber.d("post notificationId=$notificationId, data=$datafield, id=$id")
            show(notificationId, datafield, id)
        } else {
            val chatMessageJson = bundle.getString(CHAT_MESSAGE_EXTRA)
            parseJsonField(chatMessageJson, ChatMessage::class.java)?.let {
                postChatMessage(it)
            }
        }
    }

    private fun show(notificationId: Int, data: String?, id: String?) {
        // The channel is created on every call from Android O on, and creating a channel whose id
        // already exists does not add a second one.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_HIGH
            val mChannel = NotificationChannel(CHANNEL, CHAT, importance)
            notificationManager.createNotificationChannel(mChannel)
        }

        // notificationId is also the notify id and the PendingIntent request code, so a new push
        // of the same type replaces the earlier notification of that type.
        var notificationBuilder = createBasicNotification(notificationId)
                .setContentTitle(context.getString(R.string.app_name))
                .setSmallIcon(R.drawable.ic_notification_bell)
                .setStyle(NotificationCompat.BigTextStyle().bigText(data))
                .setContentText(data)
                .setLights(provideBrandColor(), LIGHTS_ON_MS, LIGHTS_OFF_MS)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setChannelId(CHANNEL)
                .setContentIntent(pushNotificationContentPendingIntent(notificationId, data, id))

        // This runs after createBasicNotification, so for the Kramer app its icons replace the
        // bell and any tracker logo set there.
        if (appConfigStorage.isKramerApp) {
            notificationBuilder.setSmallIcon(R.drawable.ic_kramer_notification_small)
                    .setLargeIcon(getKramerLargeIcon())
        }

        notificationManager.notify(notificationId, notificationBuilder.build())
    }

    /**
     * Gson returns null for null input, and any exception, such as malformed JSON, is logged and
     * also becomes null.
     */
    private fun <T> parseJsonField(json: String?, classOfType: Class<T>): T? {
        try {
            return gson.fromJson(json, classOfType)
        } catch (e: Exception) {
            Timber.w(e)
        }
        return null
    }

    fun postChatMessage(message: ChatMessage) {
        // The unread counter rises for every message that has a conversation id, before the
        // own-message, exclusion and settings checks, so suppressed chats still count.
        message.conversationId?.let { unreadMessagesConfig.increaseCounter(it) }
        // A message with a null conversationId passes the exclusion check, because unregisterChat
        // only ever adds non-null ids.
        if (!message.isOwn && !excludedChatIds.contains(message.conversationId)) {
            val userSettings = accountManager.restoreAccount()?.accountSettings
            // With no stored account or no settings, showNotification is false and nothing is
            // shown.
            val showNotification = userSettings?.showNotifications ?: false
            if (showNotification) {
                show(message)
            }
        }
    }

    private fun createBasicNotification(notificationId: Int): NotificationCompat.Builder {
        val builder = NotificationCompat.Builder(context)
        // Only GEEK_TRACKER_MESSAGE pushes get the brand-colored logo, and the first such push
        // triggers the lazy build of geekAppsLogo.
        if (notificationId == NotificationIds.GEEK_TRACKER_MESSAGE)
            builder.setLargeIcon(geekAppsLogo)
        return builder
    }

    private fun show(message: ChatMessage) {
        Timber.d("show(message = [$message])")
        if (receivedMessageIds.contains(message.id)) {
            Timber.d("message has already been shown")
            return
        }
        // The id is recorded before the avatar loads, so each message is shown once, with or
        // without its avatar.
        receivedMessageIds.add(message.id)
        // The owner supplies the title through getFullName and the avatar URL through imageName.
        val owner = message.owner

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_HIGH
            val mChannel = NotificationChannel(CHANNEL, CHAT, importance)
            notificationManager.createNotificationChannel(mChannel)
        }

        // This builder skips createBasicNotification, so chat notifications never get the tracker
        // logo.
        val notificationBuilder = NotificationCompat.Builder(context)
                .setContentTitle(getFullName(owner))
                .setSmallIcon(R.drawable.ic_message)
                .setLights(provideBrandColor(), LIGHTS_ON_MS, LIGHTS_OFF_MS)
                .setStyle(NotificationCompat.BigTextStyle().bigText(message.body))
                .setContentText(message.body)
                .setAutoCancel(true)
                .setChannelId(CHANNEL)
                .setContentIntent(chatNotificationContentPendingIntent(message))
                .setSound(defaultSoundUri)

        // Picasso get() loads synchronously and must not be called on the main thread. On
        // IOException the notification is posted without an avatar.
        try {
            val avatar = Picasso.with(context)
                    .load(imageUrl(owner.imageName))
                    .get()

            notificationBuilder.setLargeIcon(avatar)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // All chat messages share CHAT_NOTIFICATION_ID, so each new message replaces the previous
        // chat notification.
        notificationManager.notify(CHAT_NOTIFICATION_ID, notificationBuilder.build())
    }

    /**
     * Lets notifications for chatId show again, and removing an id that is absent changes nothing.
     */
    fun registerChat(chatId: String) {
        excludedChatIds.remove(chatId)
    }

    /**
     * Suppresses notifications for chatId until registerChat is called with it, while the unread
     * counter keeps rising.
     */
    fun unregisterChat(chatId: String) {
        excludedChatIds.add(chatId)
    }

    /**
     * The extras from MenuActivity.createNotificationExtras carry the type, alert text and id, and
     * FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing MenuActivity.
     */
    private fun pushNotificationContentPendingIntent(notificationId: Int, data: String?, id: String?): PendingIntent {
        val intent = Intent(context, MenuActivity::class.java)
        intent.putExtras(MenuActivity.createNotificationExtras(notificationId, data, id))
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Using notificationId as the request code keeps one PendingIntent per type:
        // FLAG_UPDATE_CURRENT swaps in the newest extras and FLAG_ONE_SHOT lets it fire once.
        return PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT)
    }

    private fun chatNotificationContentPendingIntent(chatMessage: ChatMessage): PendingIntent {
        val intent = Intent(context, MenuActivity::class.java)
        intent.action = NotificationIntentConstants.ACTION_CHAT_NOTIFICATION_OPENED
        // ChatMessage goes in as an intent extra, so it must be Parcelable or Serializable for
        // this putExtra overload to compile.
        intent.putExtra(NotificationIntentConstants.CHAT_MESSAGE_EXTRA, chatMessage)
        // Request code 0 with FLAG_CANCEL_CURRENT cancels the previous chat PendingIntent, so only
        // the newest chat notification's tap intent stays valid, which matches the single shared
        // chat notification id.
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT)
    }

    private fun provideBrandColor(): Int {
        Timber.d("provideBrandColor")
        // Read on each call, so the notification lights follow the current menu color, while
        // geekAppsLogo keeps the color from its first build.
        return menuConfigStorage.menuConfig.parsedColor()
    }

    companion object {
        /**
         * Keys of the push payload: the numeric type, the alert text shown as content and an
         * optional id.
         */
        private const val TYPE_EXTRA = "type"
        private const val DATA_EXTRA = "alert"
        private const val ID_EXTRA = "id"

        private const val CHAT_MESSAGE_EXTRA = "chatMessage"
        /**
         * Lies outside the 0 to 11 range of NotificationIds, so it does not collide with those
         * typed notifications.
         */
        private const val CHAT_NOTIFICATION_ID = 100
        private const val CHAT = "Chat"
        /**
         * One channel id shared by every notification posted here, with "Chat" as its user-visible
         * name.
         */
        private const val CHANNEL = "channel"
        /**
         * Lights blink 100 ms on and 3000 ms off.
         */
        private const val LIGHTS_ON_MS = 100
        private const val LIGHTS_OFF_MS = 3000
    }
}
