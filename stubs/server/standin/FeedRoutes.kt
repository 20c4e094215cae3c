/*
 * Answers feed reads (the post pages, likes and comment pages) without a signed-in user. Any other
 * GET gives null, and so does any write whose path is outside FEED_WRITES and the two path
 * prefixes. A write with no user is answered through call.orUnauthorized, and all other writes go
 * to feedWrite. A new post or comment gets the highest existing id plus one, so the first one in
 * an empty array gets 1. The comment helpers take the state key and the parent key, so they work
 * for any array stored that way. ownFeed and ownComment answer 400 for an id that is not found and
 * 403 when the signed-in user is not the owner. feedOut and commentOut work on deep copies, so the
 * stored objects do not change.
 */
package standin

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import okhttp3.mockwebserver.MockResponse

/**
 * The feed area of the backend stand-in (see BackendStandIn): posts in state "feeds" (newest id
 * first in the feed; "liked_by" holds the ids of the users who like a post), comments in
 * "feed_comments" (listed newest first, as the comments screen pages back), reports in
 * "feed_reports". Reading is public; writing needs a signed-in user, and a post or comment may be
 * edited or deleted only by its author.
 */
internal fun BackendStandIn.feedRoutes(call: BackendStandIn.Call): MockResponse? {
    val s = call.segments
    val get = call.method == "GET"
    return when {
        get && call.path == "v2/Feed/App/Pagination" -> {
            val cursor = call.query["feedId"]?.toIntOrNull()
            val older = feeds().sortedByDescending { it.get("id").asInt }.filter { cursor == null || it.get("id").asInt < cursor }
            json(JsonObject().apply {
                add("data", JsonArray().apply { older.take(FEED_PAGE).forEach { add(feedOut(it, call.userId)) } })
                addProperty("is_last", older.size <= FEED_PAGE)
            })
        }
        get && s.size == 3 && s[0] == "Feed" && s[2] == "Likes" -> feed(s[1])?.let { feed ->
            json(JsonArray().apply {
                feed.likedBy().forEach { id ->
                    add(JsonObject().apply { add("owner", owner(id)); addProperty("owner_type", "CLIENT") })
                }
            })
        } ?: error(400, "ERROR_FEED_ID_IS_INCORRECT")
        get && s.size == 3 && s[0] == "Feed" && s[2] == "CommentsPaginated" -> feed(s[1])?.let { feed ->
            json(commentPage(comments(feed), call.query["commentId"]?.toIntOrNull(), call.query["count"]?.toIntOrNull()))
        } ?: error(400, "ERROR_FEED_ID_IS_INCORRECT")
        get -> null
        call.path !in FEED_WRITES && !call.path.startsWith("v2/Feed/Client/") && !call.path.startsWith("Feed/App/DeleteComment/") -> null
        call.userId == null -> call.orUnauthorized
        else -> feedWrite(call, call.userId)
    }
}

private const val FEED_PAGE = 10
private val FEED_WRITES = setOf("Feed/App/Like", "Feed/App/AddComment", "Comment", "Feed/App/AddReport", "v2/Feed/App", "v2/Feed/Client")

private fun BackendStandIn.feedWrite(call: BackendStandIn.Call, userId: Int): MockResponse? {
    val body by lazy { call.body }
    val method = call.method
    val id = call.segments.last().toIntOrNull()
    return when {
        method == "POST" && call.path == "Feed/App/Like" -> feed(body.get("feed_id")?.asString)?.let { feed ->
            val likedBy = feed.getAsJsonArray("liked_by") ?: JsonArray().also { feed.add("liked_by", it) }
            likedBy.firstOrNull { it.asInt == userId }?.let { likedBy.remove(it) } ?: likedBy.add(userId)
            json(JsonObject())
        } ?: error(400, "ERROR_FEED_ID_IS_INCORRECT")
        method == "POST" && call.path == "Feed/App/AddReport" -> {
            val feed = feed(body.get("feed_id")?.asString) ?: return error(400, "ERROR_FEED_ID_IS_INCORRECT")
            if (body.get("reason")?.asInt?.takeIf { it >= 0 } == null) return error(400, "ERROR_REPORT_REASON_IS_REQUIRED")
            state.getAsJsonArray("feed_reports") ?: state.add("feed_reports", JsonArray())
            state.getAsJsonArray("feed_reports").add(body.deepCopy().apply { addProperty("client_id", userId) })
            feed.addProperty("amount_of_reports", (feed.get("amount_of_reports")?.asInt ?: 0) + 1)
            json(JsonObject())
        }
        method == "POST" && call.path == "Feed/App/AddComment" -> feed(body.get("feed_id")?.asString)?.let { feed ->
            addComment("feed_comments", "feed_id", feed.get("id").asInt, body, userId)
        } ?: error(400, "ERROR_FEED_ID_IS_INCORRECT")
        method == "PUT" && call.path == "Comment" -> editComment("feed_comments", body, userId)
        method == "DELETE" && call.path.startsWith("Feed/App/DeleteComment/") -> deleteComment("feed_comments", id, userId)
        method == "POST" && call.path == "v2/Feed/App" -> {
            if (body.get("description")?.asString.isNullOrBlank() && body.getAsJsonArray("attachments")?.size() ?: 0 == 0) {
                return error(400, "ERROR_FEED_IS_EMPTY")
            }
            if ((body.getAsJsonArray("attachments")?.size() ?: 0) > 4) return error(400, "ERROR_TOO_MANY_ATTACHMENTS")
            sizeAttachments(body)
            val feed = JsonObject().apply {
                addProperty("id", (feeds().maxOfOrNull { it.get("id").asInt } ?: 0) + 1)
                addProperty("feed_view_type", 0)
                addProperty("created_on", System.currentTimeMillis())
                addProperty("owner_type", "CLIENT")
                add("feed_owner", owner(userId))
                listOf("description", "attachments", "open_graph").forEach { key -> body.get(key)?.let { add(key, it) } }
            }
            state.getAsJsonArray("feeds").add(feed)
            json(feedOut(feed, userId))
        }
        method == "PUT" && call.path == "v2/Feed/Client" -> ownFeed(body.get("id")?.asInt, userId) { feed ->
            if (body.get("description")?.asString.isNullOrBlank() && body.getAsJsonArray("attachments")?.size() ?: 0 == 0) {
                return error(400, "ERROR_FEED_IS_EMPTY")
            }
            sizeAttachments(body)
            listOf("description", "attachments", "open_graph").forEach { key -> feed.remove(key); body.get(key)?.let { feed.add(key, it) } }
            json(body)
        }
        method == "DELETE" && call.path.startsWith("v2/Feed/Client/") -> ownFeed(id, userId) { feed ->
            state.getAsJsonArray("feeds").remove(feed)
            state.getAsJsonArray("feed_comments").removeAll { it.asJsonObject.get("feed_id").asInt == feed.get("id").asInt }
            json(JsonObject())
        }
        else -> null
    }
}

private fun BackendStandIn.feeds(): List<JsonObject> = state.getAsJsonArray("feeds").map { it.asJsonObject }

private fun BackendStandIn.feed(id: String?): JsonObject? = feeds().firstOrNull { it.get("id").asString == id }

private fun JsonObject.likedBy(): List<Int> = getAsJsonArray("liked_by")?.map { it.asInt }.orEmpty()

private fun BackendStandIn.comments(feed: JsonObject) = comments("feed_comments", "feed_id", feed.get("id").asInt)

/** The backend reads each uploaded attachment's media size from its file, as the post is stored. */
private fun BackendStandIn.sizeAttachments(body: JsonObject) = body.getAsJsonArray("attachments")?.map { it.asJsonObject }
        ?.filter { it.get("media_size")?.isJsonObject != true }?.forEach { it.add("media_size", mediaSize(it.get("file_name")?.asString)) }

/**
 * Comments, of posts and of gallery files alike: kept in the state's [key] under their post's or
 * file's id in [parentKey], listed newest first and paged back from the cursor's id.
 */
internal fun BackendStandIn.comments(key: String, parentKey: String, parentId: Int): List<JsonObject> = state.getAsJsonArray(key)
        .map { it.asJsonObject }.filter { it.get(parentKey).asInt == parentId }.sortedByDescending { it.get("id").asInt }

internal fun BackendStandIn.commentPage(comments: List<JsonObject>, cursor: Int?, count: Int?): JsonObject = JsonObject().apply {
    val older = comments.filter { cursor == null || it.get("id").asInt < cursor }
    val page = count ?: COMMENT_PAGE
    add("data", JsonArray().apply { older.take(page).forEach { add(commentOut(it)) } })
    addProperty("is_last", older.size <= page)
}

private const val COMMENT_PAGE = 20

internal fun BackendStandIn.addComment(key: String, parentKey: String, parentId: Int, body: JsonObject, userId: Int): MockResponse {
    val text = body.get("text")?.asString.orEmpty()
    if (text.isBlank()) return error(400, "ERROR_COMMENT_IS_EMPTY")
    val all = state.getAsJsonArray(key)
    val comment = JsonObject().apply {
        addProperty("id", (all.maxOfOrNull { it.asJsonObject.get("id").asInt } ?: 0) + 1)
        addProperty(parentKey, parentId)
        addProperty("text", text)
        addProperty("created_on", System.currentTimeMillis())
        addProperty("owner_type", "CLIENT")
        addProperty("owner_id", userId)
    }
    all.add(comment)
    return json(commentOut(comment))
}

internal fun BackendStandIn.editComment(key: String, body: JsonObject, userId: Int): MockResponse = ownComment(key, body.get("id")?.asInt, userId) { comment ->
    val text = body.get("text")?.asString.orEmpty()
    if (text.isBlank()) return error(400, "ERROR_COMMENT_IS_EMPTY")
    comment.addProperty("text", text)
    json(JsonObject())
}

internal fun BackendStandIn.deleteComment(key: String, id: Int?, userId: Int): MockResponse = ownComment(key, id, userId) { comment ->
    state.getAsJsonArray(key).remove(comment)
    json(JsonObject())
}

/** A post as the reader sees it: whether they like it, and the counts. */
private fun BackendStandIn.feedOut(feed: JsonObject, userId: Int?): JsonObject = feed.deepCopy().apply {
    remove("liked_by")
    addProperty("is_liked", userId != null && userId in feed.likedBy())
    addProperty("likes_count", feed.likedBy().size)
    addProperty("comments_count", comments(feed).size)
}

private fun BackendStandIn.commentOut(comment: JsonObject): JsonObject = comment.deepCopy().apply {
    remove("feed_id")
    remove("album_file_id")
    remove("owner_id")
    add("comment_owner", owner(comment.get("owner_id").asInt))
}

private fun BackendStandIn.owner(userId: Int): JsonObject = user(userId).let { user ->
    JsonObject().apply {
        addProperty("id", userId)
        addProperty("user_name", listOfNotNull(user.get("first_name")?.asString, user.get("last_name")?.asString).joinToString(" "))
        user.get("image_name")?.let { add("image_name", it) }
    }
}

private inline fun BackendStandIn.ownFeed(id: Int?, userId: Int, action: (JsonObject) -> MockResponse): MockResponse {
    val feed = feed(id?.toString()) ?: return error(400, "ERROR_FEED_ID_IS_INCORRECT")
    return if (feed.getAsJsonObject("feed_owner")?.get("id")?.asInt == userId && feed.get("owner_type").asString == "CLIENT") action(feed)
    else error(403, "ERROR_CLIENT_ID_IS_INCORRECT")
}

private inline fun BackendStandIn.ownComment(key: String, id: Int?, userId: Int, action: (JsonObject) -> MockResponse): MockResponse {
    val comment = state.getAsJsonArray(key).map { it.asJsonObject }.firstOrNull { it.get("id").asInt == id }
            ?: return error(400, "ERROR_COMMENT_ID_IS_INCORRECT")
    return if (comment.get("owner_id").asInt == userId) action(comment) else error(403, "ERROR_CLIENT_ID_IS_INCORRECT")
}
