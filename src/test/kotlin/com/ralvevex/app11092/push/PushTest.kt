/*
 * Robolectric tests of push handling. Each test starts the app through AppStart against a backend
 * it starts itself, and feeds FCM data payloads into FirebaseNotificationService on a separate
 * thread via push. It then checks the shadowed NotificationManager, the activity intent that
 * tapping a notification starts, and the fragment in the menu's container. The token test instead
 * follows the service intent the menu starts, runs it, and checks the backend's deviceTokens map
 * across sign-in and logout. Every test must assign start, because tearDown reads it to unregister
 * the menu and its fragments from EventBus before it shuts the backend down.
 */
package com.ralvevex.app11092.push

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.test.platform.app.InstrumentationRegistry
import com.google.firebase.messaging.RemoteMessage
import com.ralvevex.app11092.AppStart
import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.settings.NavigationItem
import com.ralvevex.app11092.push.fcm.FirebaseNotificationService
import com.ralvevex.app11092.util.getDeviceId
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.BackendStandIn

@RunWith(RobolectricTestRunner::class)
class PushTest {
    /**
     * Started when the test instance is built. JUnit builds one instance per test method, so each
     * test gets its own backend, which tearDown shuts down.
     */
    private val backend = BackendStandIn().start()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Shadow of the system NotificationManager. The first test reads notifications by an id equal
     * to the push type.
     */
    private val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    /**
     * Each test must assign this before tearDown runs, since reading a lateinit property before it
     * is set throws UninitializedPropertyAccessException.
     */
    private lateinit var start: AppStart

    @After
    fun tearDown() {
        // The menu stays alive: it must not answer the next test's events.
        (listOf<Any>(start.menu) + start.menu.supportFragmentManager.fragments)
                .filter { EventBus.getDefault().isRegistered(it) }.forEach { EventBus.getDefault().unregister(it) }
        backend.shutdown()
    }

    /** Hands the push to the app's service as FCM does: on a worker thread of its own. */
    private fun push(vararg data: Pair<String, String>): Throwable? {
        // A fresh service for each push, built through Robolectric so that its onCreate has run
        // before the message arrives.
        val service = Robolectric.buildService(FirebaseNotificationService::class.java).create().get()
        // Written by the worker thread. join() returns only after the thread ends, so the value
        // read below is the thread's last write.
        var failure: Throwable? = null
        // Each pair becomes a string extra of the Bundle that RemoteMessage wraps as its data. A
        // throwable from the handler is kept instead of ending the thread, so a null result means
        // the message was handled without an exception.
        Thread { try { service.onMessageReceived(RemoteMessage(Bundle().apply { data.forEach { putString(it.first, it.second) } })) } catch (e: Throwable) { failure = e } }
                .apply { start(); join() }
        return failure
    }

    @Test
    fun eachTypeShowsItsTextAndOpensItsScreen() {
        // Signed in, with the menu opened on its chat entry. Each tap below is then checked by the
        // fragment it leaves in R.id.container.
        start = AppStart().apply { signIn(); open(NavigationItem.MenuType.CHAT, 6) }
        // Each pair is a push type and the tag of the fragment its tap must show. For type "10",
        // null means the tap must leave the back stack depth unchanged.
        listOf("7" to "BaseNewsFeedFragment", "0" to "BaseMyProfileFragment", "4" to "BaseMyProfileFragment", "10" to null).forEach { (type, screen) ->
            (app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
            // Stored so that the null case can compare depths after the tap.
            val before = start.menu.supportFragmentManager.backStackEntryCount
            push("type" to type, "alert" to "Alert $type", "id" to "5")
            // The notification id is the numeric type, so type "7" is read back as id 7.
            val shown = notifications.getNotification(type.toInt())
            assertEquals(app.getString(R.string.app_name), shown.extras.getString(Notification.EXTRA_TITLE))
            assertEquals("Alert $type", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
            // Sending the PendingIntent records the started activity in the shadow application,
            // and nextStartedActivity pops it.
            shown.contentIntent.send()
            val tap = shadowOf(app).nextStartedActivity
            assertEquals(type.toInt(), tap.getIntExtra("NOTIFICATION_TYPE_EXTRA", -1))
            assertEquals("5", tap.getStringExtra("NOTIFICATION_ID"))
            // Delivers the tap intent to the running menu as onNewIntent, then lets the app run
            // for 1000 ms so that navigation finishes.
            InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(start.menu, tap)
            start.run(1000)
            if (screen == null) {
                assertEquals(before, start.menu.supportFragmentManager.backStackEntryCount)
            } else {
                assertEquals(screen, start.menu.supportFragmentManager.findFragmentById(R.id.container)!!.tag)
            }
        }
        // Two pushes before a tap: each notification opens its own.
        push("type" to "7", "alert" to "News", "id" to "8")
        push("type" to "0", "alert" to "Profile", "id" to "9")
        // Notification 0 belongs to the second push. Its intent must carry "9", so the earlier
        // push's id "8" did not end up in it.
        notifications.getNotification(0).contentIntent.send()
        assertEquals("9", shadowOf(app).nextStartedActivity.getStringExtra("NOTIFICATION_ID"))
    }

    @Test
    fun chatPushesAndBadTypes() {
        start = AppStart().apply { signIn(); open(NavigationItem.MenuType.CHAT, 6) }
        // A message from another user. The variants below change is_own, the message id or the
        // conversation id, or add an image_name, by plain string replacement.
        val fromBen = """{"id":40,"conversation_id":"c-1-2","body":"Hi","is_own":false,"owner":{"id":2,"first_name":"Ben"}}"""
        // One's own message: no notification.
        push("type" to "11", "chatMessage" to fromBen.replace("\"is_own\":false", "\"is_own\":true"))
        assertTrue(notifications.allNotifications.isEmpty())
        push("type" to "11", "chatMessage" to fromBen)
        // single() fails unless exactly one notification exists. Its title is the sender's
        // first_name.
        val shown = notifications.allNotifications.single()
        assertEquals("Ben", shown.extras.getString(Notification.EXTRA_TITLE))
        // Tapping it opens the room of its conversation, which then raises none for its messages.
        shown.contentIntent.send()
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(start.menu, shadowOf(app).nextStartedActivity)
        start.run(1500)
        (app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
        // The same conversation c-1-2 with a new message id 41. That room is now open, so no
        // notification may appear.
        push("type" to "11", "chatMessage" to fromBen.replace("40", "41"))
        assertTrue(notifications.allNotifications.isEmpty())
        // A bad chat payload is dropped; a non-numeric type is refused.
        assertNull(push("type" to "11", "chatMessage" to "{not json"))
        // "news" does not parse as an integer. The NumberFormatException escapes the handler and
        // push returns it.
        assertTrue(push("type" to "news", "alert" to "x") is NumberFormatException)
        // A sender whose picture can't be had is still told of, without it.
        push("type" to "11", "chatMessage" to fromBen.replace("40", "42").replace("c-1-2", "c-1-3").replace("\"Ben\"", "\"Ben\",\"image_name\":\"missing.png\""))
        assertEquals("Ben", notifications.allNotifications.single().extras.getString(Notification.EXTRA_TITLE))
    }

    @Test
    fun theTokenIsRegisteredOnceAtSignInAndUnregisteredOnLogout() {
        // No sign-in, so the app starts without an account.
        start = AppStart()
        start.run(1500)
        // The host runs the push service the menu started with the new token; without an account it is only stored.
        val intent = generateSequence { shadowOf(app).nextStartedService }.first { it.component?.className == FirebaseNotificationService::class.java.name }
        assertEquals(FirebaseNotificationService.ACTION_NEW_TOKEN, intent.action)
        // Runs the recorded intent as the host would: create, then onStartCommand with flags 0 and
        // start id 1.
        Robolectric.buildService(FirebaseNotificationService::class.java, intent).create().startCommand(0, 1)
        start.run(1000)
        assertTrue(backend.deviceTokens.isEmpty())
        assertEquals("BlueberryNewsFeedFragment", start.screen!!.javaClass.simpleName)
        // Signing in on the login screen sends it.
        start.open(NavigationItem.MenuType.MY_ACCOUNT, 8)
        start.run(1500)
        start.screen!!.requireView().findViewById<View>(R.id.goToSignInBtn).performClick()
        start.run(500)
        start.screen!!.requireView().findViewById<EditText>(R.id.email_edit).setText("anna@mail.example")
        start.screen!!.requireView().findViewById<EditText>(R.id.password_edit).setText("secret1")
        start.screen!!.requireView().findViewById<View>(R.id.loginButton).performClick()
        start.run(3000)
        // Exactly one entry, keyed by this device's id, whose value is the current
        // FirebaseInstanceId token.
        assertEquals(mapOf(getDeviceId(app) to com.google.firebase.iid.FirebaseInstanceId.getInstance().token), backend.deviceTokens)
        // Once stored, the next start of the menu does not register it again.
        start.menu.onRegisterDeviceToken()
        // Drains every recorded service start. None may target the push service once the token is
        // stored.
        assertTrue(generateSequence { shadowOf(app).nextStartedService }.none { it.component?.className == FirebaseNotificationService::class.java.name })
        start.menu.navigationController.goLogOut()
        start.run(1000)
        // Logging out must remove the token from the backend and leave no account.
        assertTrue(backend.deviceTokens.isEmpty())
        assertTrue(!start.menu.accountManager.isAccountExist)
    }
}
