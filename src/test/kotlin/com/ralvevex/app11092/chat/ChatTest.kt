/*
 * Drives the chat screens end to end under Robolectric against a backend whose JSON state and
 * recorded requests the assertions read. Each test signs in through chat(), which records the
 * AppStart so tearDown can unregister its menu activity and fragments from the default EventBus
 * before the backend shuts down. Helpers read conversations and messages from the fragments'
 * RecyclerView adapters, type and click send in the room, and count requests by API path. Each
 * action is followed by a run call with a millisecond amount before the assertions read the
 * result.
 */
package com.ralvevex.app11092.chat

import android.app.NotificationManager
import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.ralvevex.app11092.AppStart
import com.ralvevex.app11092.R
import com.ralvevex.app11092.fragment.chat.history.BaseChatHistoryFragment
import com.ralvevex.app11092.fragment.chat.room.BaseChatRoomFragment
import com.ralvevex.app11092.fragment.chat.search.BaseChatSearchFragment
import com.ralvevex.app11092.model.chat.ChatInitialMessage
import com.ralvevex.app11092.model.chat.MessageStatus
import com.ralvevex.app11092.model.chat.chatmessage.ChatMessage
import com.ralvevex.app11092.model.file.ServerAttachmentType
import com.ralvevex.app11092.model.settings.NavigationItem
import com.ralvevex.app11092.recycler.adapter.chat.ChatHistoryAdapter
import com.ralvevex.app11092.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app11092.recycler.adapter.chat.ChatSearchAdapter
import com.ralvevex.app11092.service.ChatService
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowToast
import standin.BackendStandIn
import standin.chatMessageFrom
import standin.hub

@RunWith(RobolectricTestRunner::class)
class ChatTest {
    /**
     * Built with the test instance, and JUnit makes a new instance for each test method, so every
     * test gets its own backend, shut down in tearDown.
     */
    private val backend = BackendStandIn().start()
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Every AppStart a test creates, kept so tearDown can reach its menu activity and that
     * activity's fragments.
     */
    private val starts = mutableListOf<AppStart>()

    @After
    fun tearDown() {
        // The activities stay alive: they must not answer the next test's events.
        starts.flatMap { listOf<Any>(it.menu) + it.menu.supportFragmentManager.fragments }
                .filter { EventBus.getDefault().isRegistered(it) }.forEach { EventBus.getDefault().unregister(it) }
        // The backend goes only after the subscribers are unregistered.
        backend.shutdown()
    }

    /** The app's start, signed in, on the chat history. */
    private fun chat(appId: Int? = null, email: String = "anna@mail.example", password: String = "secret1"): AppStart =
            AppStart(appId).apply {
                // Recorded first, so tearDown still reaches this start if signIn or open throws.
                starts.add(this)
                signIn(email, password)
                open(NavigationItem.MenuType.CHAT, 6)
            }

    /**
     * Finds the RecyclerView by id in the fragment's view and returns its adapter as the type the
     * caller asks for. Because the cast is unchecked, a wrong type fails where the caller uses the
     * result, not here. A fragment without a view fails on view!!.
     */
    private fun <T : RecyclerView.Adapter<*>> Fragment.adapter(id: Int): T {
        @Suppress("UNCHECKED_CAST")
        return view!!.findViewById<RecyclerView>(id).adapter as T
    }

    /**
     * Throws ClassCastException unless the current screen is a chat room.
     */
    private fun AppStart.room(): BaseChatRoomFragment = screen as BaseChatRoomFragment

    /**
     * Keeps only ChatMessage items and drops the adapter's other rows, such as the date groups
     * counted in roomLoadsSendsEditsDeletesAndAttaches. Position 0 is the newest message.
     */
    private fun BaseChatRoomFragment.messages() = adapter<ChatRoomAdapter>(R.id.recycler).listItems.filterIsInstance<ChatMessage>()

    /**
     * Sets the text and clicks send even when the text is empty, so tests can check the refusal
     * toast, then runs 1500 ms.
     */
    private fun AppStart.send(text: String) {
        val room = room()
        room.view!!.findViewById<EditText>(R.id.message_et).setText(text)
        room.view!!.findViewById<View>(R.id.send_button).performClick()
        run(1500)
    }

    /**
     * Reads the messages the server stored, not the ones the room shows, so the assertions check
     * what was actually sent.
     */
    private fun serverMessages() = backend.state.getAsJsonArray("chat_messages").map { it.asJsonObject }

    /**
     * Cuts the query string off before comparing, so a request to /api/Chat/Seen?x=1 counts for
     * "Chat/Seen".
     */
    private fun posted(path: String) = backend.requests.count { it.path.substringBefore('?') == "/api/$path" }

    /** Runs the chat service the app started, as the host does: one instance, started each time. */
    private fun startChatService() {
        // A single service instance receives every ChatService start intent the shadow application
        // recorded, in order.
        val service = Robolectric.buildService(ChatService::class.java).create()
        // nextStartedService pops the queue and returns null when it is empty, which ends the
        // sequence. Intents for other services are removed from the queue too, but ignored.
        generateSequence { shadowOf(app).nextStartedService }.filter { it.component?.className == ChatService::class.java.name }
                .forEach { service.withIntent(it).startCommand(0, 1) }
    }

    @Test
    fun conversationsWithUnreadMarksInEachStyle() {
        // Violet (11094) has no chat in its menu.
        listOf(null, 11093).forEach { appId ->
            val history = chat(appId).screen as BaseChatHistoryFragment
            val conversations = history.adapter<ChatHistoryAdapter>(R.id.recycler).getConversations()
            // Newest first; Ben's last message is unread, the support's was seen.
            assertEquals(listOf("Ben Jones", "Support"), conversations.map { it.title })
            val rows = history.view!!.findViewById<RecyclerView>(R.id.recycler)
            // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
            // !! fails if either of the first two rows is missing.
            val badges = (0..1).map { rows.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<View>(R.id.notification_badge_view).visibility }
            assertEquals(listOf(View.VISIBLE, View.GONE), badges)
        }
    }

    @Test
    fun searchFindsConversationsThenUsersAndStartsAConversation() {
        // Adds a third user before sign-in, so a search for "Jon" finds Carl Jonsson as well as
        // Ben Jones.
        backend.state.getAsJsonArray("users").add(JsonObject().apply {
            addProperty("id", 3); addProperty("email", "carl@mail.example"); addProperty("password", "x")
            addProperty("first_name", "Carl"); addProperty("last_name", "Jonsson")
        })
        val start = chat()
        start.screen!!.onOptionsItemSelected(RoboMenuItem(R.id.menu_item_search))
        start.run(500)
        val search = start.screen as BaseChatSearchFragment
        // Walks the view tree depth first and returns the first EditText, because the query field
        // sits inside the animated search view.
        fun edit(v: View): EditText? = v as? EditText ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().mapNotNull { edit(g.getChildAt(it)) }.firstOrNull() }
        val query = edit(search.view!!.findViewById(R.id.animated_search_view))!!
        query.setText("Zed")
        start.run(1500)
        // "Zed" matches no conversation or user, so the list is empty.
        assertEquals(0, search.adapter<ChatSearchAdapter>(R.id.chat_search_recycler).itemCount)
        query.setText("Jon")
        start.run(2000)
        val found = search.adapter<ChatSearchAdapter>(R.id.chat_search_recycler)
        // The conversation with Ben Jones, then the users: Ben and Carl.
        assertTrue(found.itemCount >= 3)
        val rows = search.view!!.findViewById<RecyclerView>(R.id.chat_search_recycler)
        // The last row is a user, Carl, who has no conversation yet, so the room opens without
        // messages.
        rows.findViewHolderForAdapterPosition(found.itemCount - 1)!!.itemView.performClick()
        start.run(1000)
        assertTrue(start.room().messages().isEmpty())
        start.send("Hello Carl")
        // The first send created the conversation on the server, with Anna (id 1) and Carl (id 3)
        // as its members.
        assertEquals(listOf(1, 3), backend.state.getAsJsonArray("chat_conversations").last().asJsonObject.getAsJsonArray("members").map { it.asInt })
        assertEquals("Hello Carl", start.room().messages().first().body)
    }

    @Test
    fun roomLoadsSendsEditsDeletesAndAttaches() {
        val start = chat()
        val history = start.screen as BaseChatHistoryFragment
        // Position 0 is Ben's conversation, the newest as the history test shows.
        history.view!!.findViewById<RecyclerView>(R.id.recycler).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        start.run(1500)
        val room = start.room()
        // Ben's message is the newest (position 0 of the reversed list), Anna's the older one.
        assertEquals(listOf(false, true), room.messages().map { it.isOwn })
        // Opening the room posts exactly one seen request.
        assertEquals(1, posted("Chat/Seen"))
        // Grouped by date: the two messages were written on two days.
        assertEquals(2, room.adapter<ChatRoomAdapter>(R.id.recycler).listItems.count { it.type == 0 })

        // An empty text is refused with a toast and nothing is stored, so the server keeps its 3
        // messages.
        start.send("")
        assertEquals(app.getString(R.string.PLEASE_TYPE_A_MESSAGE), ShadowToast.getTextOfLatestToast())
        assertEquals(3, serverMessages().size)

        start.send("Yes, see you")
        assertEquals("Yes, see you", serverMessages().last().get("body").asString)
        // Sending also posted at least one typing notice.
        assertTrue(posted("Chat/IsTyping") >= 1)
        val mine = room.messages().first()
        assertTrue(mine.isOwn)

        val items = room.adapter<ChatRoomAdapter>(R.id.recycler).listItems
        (room as ChatRoomAdapter.MessagesActionCallback).editMessage(mine, items.indexOf(mine))
        start.send("Yes, see you at 9")
        assertEquals("Yes, see you at 9", serverMessages().last().get("body").asString)
        assertEquals("Yes, see you at 9", room.messages().first().body)

        // Removes the edited message at its current index in the adapter's list.
        room.removeMessage(room.messages().first(), items.indexOf(room.messages().first()))
        start.run(1000)
        // Back to 3 messages: the edit did not add one, and the removal deleted the sent one. The
        // room's newest is Ben's again.
        assertEquals(3, serverMessages().size)
        assertEquals("Hi Anna, are you coming tomorrow?", room.messages().first().body)

        // A 64-byte file in the cache directory gives the upload real content to send.
        val photo = File(app.cacheDir, "photo.png").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        room.onUriReceived(Uri.fromFile(photo), ServerAttachmentType.IMAGE)
        start.run(2000)
        assertEquals("IMAGE", serverMessages().last().getAsJsonArray("attachments")[0].asJsonObject.get("type").asString)
        // The display name is the Uri's last path segment, photo.png.
        assertEquals(Uri.fromFile(photo).lastPathSegment, room.messages()[0].attachments!![0].displayName)
    }

    @Test
    fun aFailedSendIsKeptAndRetried() {
        val start = chat()
        // Opens the first conversation in the history directly through the navigation controller.
        start.menu.navigationController.goExistedChatRoom(
                (start.screen as BaseChatHistoryFragment).adapter<ChatHistoryAdapter>(R.id.recycler).getConversations()[0])
        start.run(1500)
        // The conversation is gone on the server: the send fails and is kept for a retry.
        val conversation = backend.state.getAsJsonArray("chat_conversations").remove(0)
        start.send("Are you there?")
        // The failed message stays at the top, marked NOT_SENT.
        assertEquals(MessageStatus.NOT_SENT, start.room().messages().first().status)
        // Reopened, the room shows the kept message again.
        backend.state.getAsJsonArray("chat_conversations").add(conversation)
        // Goes back to the history and reopens the same conversation, so the room loads again.
        start.menu.onBackPressed()
        start.run(500)
        start.menu.navigationController.goExistedChatRoom(
                (start.screen as BaseChatHistoryFragment).adapter<ChatHistoryAdapter>(R.id.recycler).getConversations()[0])
        start.run(1500)
        val kept = start.room().messages().first()
        assertEquals(MessageStatus.NOT_SENT, kept.status)
        // With the conversation back on the server, the retry posts the kept text, and its status
        // turns to SENT.
        start.room().onRetryClicked(kept)
        start.run(1500)
        assertEquals("Are you there?", serverMessages().last().get("body").asString)
        assertEquals(MessageStatus.SENT, start.room().messages().first().status)
    }

    @Test
    fun supportChatSendsTheFirstMessageAndIsCreatedOnFirstUse() {
        val anna = chat()
        // The initial message given to the navigation is sent without pressing send. Anna's
        // existing support conversation is support-1.
        anna.menu.navigationController.goAdminChatRoom(ChatInitialMessage("Is the blue one in stock?"))
        anna.run(2000)
        assertEquals("support-1", serverMessages().last().get("conversation_id").asString)
        assertEquals("Is the blue one in stock?", serverMessages().last().get("body").asString)

        // Ben has no support conversation yet: the first message creates it.
        val ben = chat(email = "ben@mail.example", password = "secret2")
        ben.menu.navigationController.goAdminChatRoom()
        ben.run(1500)
        assertTrue(ben.room().messages().isEmpty())
        ben.send("")
        assertEquals(app.getString(R.string.PLEASE_TYPE_A_MESSAGE), ShadowToast.getTextOfLatestToast())
        ben.send("Hello?")
        // Ben's support conversation is created by this first message, as support-2.
        assertEquals("support-2", serverMessages().last().get("conversation_id").asString)
    }

    @Test
    fun messageAUserFromTheirProfile() {
        val start = chat()
        // Opens the profile of user 2, who is Ben as the comment below shows.
        start.menu.navigationController.goProfile(2)
        start.run(1500)
        start.screen!!.view!!.findViewById<View>(R.id.send_message_button).performClick()
        start.run(1500)
        // Ben already has a conversation with Anna: it opens with its messages.
        assertEquals("Hi Anna, are you coming tomorrow?", start.room().messages().first().body)
    }

    /** Messages, and the other member's typing, which shows in its own room only and may outlast the room. */
    @Test
    fun realTimeMessagesRaiseTheCounterAndNotifyButNotForTheOpenRoomOrOneself() {
        val start = chat()
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // Starts the chat service before the backend pushes anything.
        startChatService()
        start.run(500)
        // A message from user 2 in c-1-2 while the history is open raises the unread counter to 1
        // and posts one notification titled with Ben's name.
        backend.chatMessageFrom(2, "c-1-2", "Ping")
        start.run(1500)
        assertEquals(1, start.menu.unreadMessagesConfig.unreadCounter)
        assertEquals("Ben Jones", notifications.allNotifications.single().extras.getString(android.app.Notification.EXTRA_TITLE))

        // In the open room the message shows up without a notification; one's own neither.
        (app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
        // Opens the room from a ChatConversationModel built from just the id and the title.
        start.menu.navigationController.goExistedChatRoom(com.ralvevex.app11092.model.chat.search.chatconversation.ChatConversationModel("c-1-2", "Ben Jones"))
        start.run(1500)
        backend.chatMessageFrom(2, "c-1-2", "Pong")
        start.send("Here")
        start.run(1000)
        // Newest first: the own "Here" was sent after Ben's "Pong", so it comes first.
        assertEquals(listOf("Here", "Pong"), start.room().messages().take(2).map { it.body })
        assertTrue(notifications.allNotifications.isEmpty())

        // Ben types: in another conversation it doesn't show here; leaving the room at once, its hiding later harms nothing.
        val typing = start.room().view!!.findViewById<View>(R.id.is_typing)
        // A typing event for support-1 must not show in the c-1-2 room.
        backend.hub.push(1, "typing", JsonObject().apply { addProperty("conversation_id", "support-1") })
        start.run(500)
        assertEquals(View.GONE, typing.visibility)
        backend.hub.push(1, "typing", JsonObject().apply { addProperty("conversation_id", "c-1-2") })
        start.run(500)
        assertEquals(View.VISIBLE, typing.visibility)
        start.menu.onBackPressed()
        start.run(500)
        // Real time passes, so a later hiding of the typing view happens after the room has
        // closed. The app must still be on the history afterwards.
        Thread.sleep(4000)
        start.run(500)
        assertTrue(start.screen is BaseChatHistoryFragment)
    }
}
