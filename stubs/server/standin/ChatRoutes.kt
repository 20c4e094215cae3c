/*
 * Handles chat requests against the shared JSON state, reading conversations and messages through
 * the Conversation and Message wrappers, whose getters re-read the live JsonObjects, and writing
 * changes straight into the state arrays. conversationJson and messageJson build each reply for
 * one reader: the title, the SEEN or SENT status and is_unread come from the member list and
 * seen_by, so the same message reads differently for each member. Sending, typing and seen calls
 * push frames through the ChatHub of this BackendStandIn, which is kept in a WeakHashMap. The
 * WebSocket listener and push both lock the hub, so opening, closing, failing and sending never
 * change its socket map at the same time. Paged lists return "data" with "is_last", which is true
 * when the items left fit in one page.
 */
package standin

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

/**
 * The chat area of the backend stand-in (see BackendStandIn): conversations and messages of
 * seed/chat.json ("chat_conversations": id, members (user ids), support (with the app's support);
 * "chat_messages": id, conversation_id, owner_id (0 = support), body, created_on, seen_by ...),
 * and the real-time hub at "signalr": a WebSocket per signed-in user that gets
 * {"type": "message" | "typing" | "seen", "data": ...} when another member writes, types or sees.
 */
internal fun BackendStandIn.chatRoutes(call: BackendStandIn.Call): MockResponse? {
    val s = call.segments
    if (call.method == "GET" && s.size == 3 && call.path.startsWith("Client/Profile/")) {
        // Another client's profile, with the conversation the signed-in user has with them.
        call.orUnauthorized?.let { return it }
        val other = s[2].toIntOrNull()?.takeIf { id -> users().any { it.asJsonObject.get("id").asInt == id } }
                ?: return error(400, "ERROR_CLIENT_ID_IS_INCORRECT")
        return json(profile(user(other)).apply {
            listOf("email", "phone_number", "account_settings").forEach { remove(it) }
            conversations().firstOrNull { !it.isSupport && it.memberIds.toSet() == setOf(call.userId!!, other) }
                    ?.let { add("conversation", conversationJson(it, call.userId!!)) }
        })
    }
    val chat = s.getOrNull(0) == "Chat" || (s.getOrNull(0) == "v2" && s.getOrNull(1) == "Chat")
    if (!chat) return null
    call.orUnauthorized?.let { return it }
    val me = call.userId!!
    return when {
        call.method == "GET" && call.path == "Chat/App" -> json(JsonArray().apply { myConversations(me).forEach { add(conversationJson(it, me)) } })
        call.method == "GET" && call.path == "Chat/App/Support" ->
            json(conversations().firstOrNull { it.isSupport && me in it.memberIds }?.let { conversationJson(it, me) } ?: JsonObject())
        call.method == "GET" && call.path == "v2/Chat/App" -> {
            val search = call.query["search"].orEmpty()
            val all = myConversations(me).map { conversationJson(it, me) }
                    .filter { it.get("title").asString.contains(search, ignoreCase = true) }
            val from = call.query["conversationId"]?.let { id -> all.indexOfFirst { it.get("id").asString == id } + 1 } ?: 0
            page(all.drop(from), call.query["count"]?.toIntOrNull() ?: 20)
        }
        call.method == "GET" && call.path == "v2/Chat/App/Search" -> {
            val search = call.query["search"].orEmpty()
            val after = call.query["clientId"]?.toIntOrNull() ?: 0
            val found = users().map { it.asJsonObject }.filter { it.get("id").asInt != me && it.get("id").asInt > after }
                    .filter { fullName(it).contains(search, ignoreCase = true) }
                    .sortedBy { it.get("id").asInt }
                    .map { memberJson(it.get("id").asInt).apply { remove("member_type") } }
            page(found, call.query["count"]?.toIntOrNull() ?: 20)
        }
        call.method == "GET" && s.size == 4 && s[0] == "v2" -> {
            val conversation = conversations().firstOrNull { it.id == s[3] && me in it.memberIds } ?: return error(404, "NOT_FOUND")
            val before = call.query["messageId"]?.toIntOrNull() ?: Int.MAX_VALUE
            page(messages().filter { it.conversationId == conversation.id && it.id < before }.sortedByDescending { it.id }
                    .map { messageJson(it, me) }, PAGE_SIZE)
        }
        call.method == "POST" && call.path == "Chat/App" -> send(call.body, me)
        call.method == "PUT" && call.path == "Chat/App" -> {
            val message = ownMessage(call.body.get("id")?.asInt, me) ?: return error(400, "ERROR_MESSAGE_ID_IS_INCORRECT")
            val body = call.body.get("body")?.takeIf { !it.isJsonNull }?.asString
            if (body.isNullOrBlank()) return error(400, "ERROR_MESSAGE_IS_EMPTY")
            message.json.addProperty("body", body)
            json(messageJson(message, me))
        }
        call.method == "DELETE" && call.path == "Chat/App" -> {
            val message = ownMessage(call.query["messageId"]?.toIntOrNull(), me) ?: return error(400, "ERROR_MESSAGE_ID_IS_INCORRECT")
            state.getAsJsonArray("chat_messages").remove(message.json)
            json(messageJson(message, me))
        }
        call.method == "PUT" && call.path == "Chat/IsTyping" -> {
            val conversation = conversations().firstOrNull { it.id == call.body.get("conversation_id")?.asString && me in it.memberIds }
                    ?: return error(400, "ERROR_CONVERSATION_ID_IS_INCORRECT")
            hub.push(conversation.memberIds - me, "typing", JsonObject().apply { addProperty("conversation_id", conversation.id) })
            json(JsonObject())
        }
        call.method == "PUT" && call.path == "Chat/Seen" -> {
            val conversationId = call.body.get("conversation_id")?.asString
            val conversation = conversations().firstOrNull { it.id == conversationId && me in it.memberIds }
                    ?: return error(400, "ERROR_CONVERSATION_ID_IS_INCORRECT")
            val upTo = call.body.get("message_id")?.asInt ?: 0
            messages().filter { it.conversationId == conversationId && it.id <= upTo && it.ownerId != me && me !in it.seenBy }
                    .forEach { it.json.getAsJsonArray("seen_by").add(me) }
            hub.push(conversation.memberIds - me, "seen", call.body)
            json(JsonObject())
        }
        else -> null
    }
}

/** The real-time hub: GET signalr?access_token=... upgrades to a WebSocket of that user. */
internal fun BackendStandIn.chatHub(request: RecordedRequest, userId: Int?): MockResponse {
    userId ?: return error(401, "Authorization has been denied for this request.")
    return MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            synchronized(hub) { hub.sockets.getOrPut(userId) { mutableListOf() }.add(webSocket) }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            synchronized(hub) { hub.sockets[userId]?.remove(webSocket) }
            webSocket.close(1000, null)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            synchronized(hub) { hub.sockets[userId]?.remove(webSocket) }
        }
    })
}

/** The open hub connections of each user. */
internal class ChatHub {
    val sockets = mutableMapOf<Int, MutableList<WebSocket>>()

    fun push(userIds: Collection<Int>, type: String, data: JsonElement) = synchronized(this) {
        val frame = JsonObject().apply { addProperty("type", type); add("data", data) }.toString()
        userIds.forEach { id -> sockets[id]?.forEach { it.send(frame) } }
    }

    fun push(userId: Int, type: String, data: JsonElement) = push(listOf(userId), type, data)
}

private val hubs = java.util.WeakHashMap<BackendStandIn, ChatHub>()
internal val BackendStandIn.hub: ChatHub get() = synchronized(hubs) { hubs.getOrPut(this) { ChatHub() } }

private const val PAGE_SIZE = 20

private class Conversation(val json: JsonObject) {
    val id: String get() = json.get("id").asString
    val memberIds: List<Int> get() = json.getAsJsonArray("members").map { it.asInt }
    val isSupport: Boolean get() = json.get("support")?.asBoolean == true
}

private class Message(val json: JsonObject) {
    val id: Int get() = json.get("id").asInt
    val conversationId: String get() = json.get("conversation_id").asString
    val ownerId: Int get() = json.get("owner_id").asInt
    val createdOn: Long get() = json.get("created_on").asLong
    val seenBy: List<Int> get() = json.getAsJsonArray("seen_by").map { it.asInt }
}

private fun BackendStandIn.conversations() = state.getAsJsonArray("chat_conversations").map { Conversation(it.asJsonObject) }

private fun BackendStandIn.messages() = state.getAsJsonArray("chat_messages").map { Message(it.asJsonObject) }

/** The user's conversations that have messages, the latest message first. */
private fun BackendStandIn.myConversations(me: Int) = conversations().filter { me in it.memberIds }
        .mapNotNull { c -> messages().filter { it.conversationId == c.id }.maxByOrNull { it.id }?.let { c to it } }
        .sortedByDescending { it.second.createdOn }.map { it.first }

private fun BackendStandIn.ownMessage(id: Int?, me: Int) = messages().firstOrNull { it.id == id && it.ownerId == me }

private fun fullName(user: JsonObject) = listOfNotNull(user.get("first_name")?.asString, user.get("last_name")?.asString).joinToString(" ")

/** A member as the app reads it; 0 is the app's support. */
private fun BackendStandIn.memberJson(id: Int): JsonObject = JsonObject().apply {
    addProperty("id", id)
    if (id == 0) {
        addProperty("member_type", "ADMIN")
        addProperty("first_name", "Support")
    } else {
        val user = user(id)
        addProperty("member_type", "CLIENT")
        listOf("first_name", "last_name", "image_name").forEach { key -> user.get(key)?.let { add(key, it) } }
    }
}

private fun BackendStandIn.conversationJson(c: Conversation, me: Int): JsonObject = JsonObject().apply {
    addProperty("id", c.id)
    val others = c.memberIds - me
    addProperty("title", if (c.isSupport) "Support" else others.joinToString(", ") { fullName(user(it)) })
    messages().filter { it.conversationId == c.id }.maxByOrNull { it.id }?.let { add("last_message", messageJson(it, me)) }
}

private fun BackendStandIn.messageJson(m: Message, me: Int): JsonObject = m.json.deepCopy().apply {
    val conversation = conversations().first { it.id == m.conversationId }
    val owner = memberJson(m.ownerId)
    remove("owner_id")
    remove("seen_by")
    add("member", owner)
    add("owner", owner)
    add("members", JsonArray().apply { (conversation.memberIds + if (conversation.isSupport) listOf(0) else emptyList()).forEach { add(memberJson(it)) } })
    addProperty("is_own", m.ownerId == me)
    val seen = (conversation.memberIds - m.ownerId).any { it in m.seenBy }
    addProperty("status", if (seen) "SEEN" else "SENT")
    addProperty("is_unread", m.ownerId != me && me !in m.seenBy)
    if (!has("message_type")) addProperty("message_type", "SIMPLE")
}

private fun BackendStandIn.page(items: List<JsonObject>, count: Int): MockResponse = json(JsonObject().apply {
    add("data", JsonArray().apply { items.take(count).forEach { add(it) } })
    addProperty("is_last", items.size <= count)
})

/** POST Chat/App: into the given conversation, or the one with the given members (created if new). */
private fun BackendStandIn.send(body: JsonObject, me: Int): MockResponse {
    val text = body.get("body")?.takeIf { !it.isJsonNull }?.asString.orEmpty()
    val attachments = body.getAsJsonArray("attachments") ?: JsonArray()
    val location = body.get("location")?.takeIf { !it.isJsonNull }
    if (text.isBlank() && attachments.size() == 0 && location == null) return error(400, "ERROR_MESSAGE_IS_EMPTY")
    val conversationId = body.get("conversation_id")?.takeIf { !it.isJsonNull }?.asString
    val conversation = if (conversationId != null) {
        conversations().firstOrNull { it.id == conversationId && me in it.memberIds } ?: return error(400, "ERROR_CONVERSATION_ID_IS_INCORRECT")
    } else {
        val members = body.getAsJsonArray("members")?.map { it.asJsonObject } ?: return error(400, "ERROR_CLIENT_ID_IS_INCORRECT")
        val support = members.any { it.get("member_type")?.asString == "ADMIN" }
        val ids = (members.filter { it.get("member_type")?.asString != "ADMIN" }.map { it.get("id").asInt } + me).toSet()
        if (ids.any { id -> users().none { it.asJsonObject.get("id").asInt == id } } || (!support && ids.size < 2)) {
            return error(400, "ERROR_CLIENT_ID_IS_INCORRECT")
        }
        conversations().firstOrNull { it.isSupport == support && it.memberIds.toSet() == ids } ?: Conversation(JsonObject().apply {
            addProperty("id", (if (support) "support-" else "c-") + ids.sorted().joinToString("-"))
            add("members", JsonArray().apply { ids.sorted().forEach { add(it) } })
            if (support) addProperty("support", true)
        }).also { state.getAsJsonArray("chat_conversations").add(it.json) }
    }
    val message = Message(JsonObject().apply {
        addProperty("id", (messages().maxOfOrNull { it.id } ?: 0) + 1)
        addProperty("conversation_id", conversation.id)
        addProperty("owner_id", me)
        addProperty("body", text)
        addProperty("created_on", System.currentTimeMillis())
        addProperty("message_type", if (location != null) "LOCATION" else "SIMPLE")
        body.get("random_id")?.let { add("random_id", it) }
        location?.let { add("location", it) }
        add("attachments", attachments)
        add("seen_by", JsonArray())
    })
    state.getAsJsonArray("chat_messages").add(message.json)
    conversation.memberIds.forEach { hub.push(it, "message", messageJson(message, it)) }
    return json(messageJson(message, me))
}

/** A test's own call: [userId] writes [text] into the conversation, as another device of that user would. */
fun BackendStandIn.chatMessageFrom(userId: Int, conversationId: String, text: String): JsonObject = synchronized(this) {
    JsonParser().parse(send(JsonObject().apply {
        addProperty("conversation_id", conversationId)
        addProperty("body", text)
        addProperty("random_id", java.util.UUID.randomUUID().toString())
    }, userId).getBody()!!.readUtf8()).asJsonObject
}
