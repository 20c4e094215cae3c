package standin

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import okhttp3.mockwebserver.MockResponse

/**
 * The gallery area of the backend stand-in (see BackendStandIn): albums and their files from the
 * state's "albums" and "album_files", paged after the item whose id is sent ("count" items, 5 when
 * none is asked for); likes are kept per user in a file's "liked_by", shares counted in it. A
 * file's comments are kept in "album_file_comments" by the feed's comment rules (see FeedRoutes).
 */
internal fun BackendStandIn.galleryRoutes(call: BackendStandIn.Call): MockResponse? {
    val files = state.getAsJsonArray("album_files").map { it.asJsonObject }
    fun file(id: Int?) = files.firstOrNull { it.get("id").asInt == id }
    return when {
        call.method == "GET" && call.path == "v2/Album" -> json(galleryPage(state.getAsJsonArray("albums").map { album ->
            album.asJsonObject.deepCopy().apply { addProperty("items_count", files.count { it.get("album_id").asInt == get("id").asInt }) }
        }, call))
        call.method == "GET" && call.path == "v2/AlbumFiles" -> {
            val albumId = call.query["albumId"]?.toIntOrNull()
            if (state.getAsJsonArray("albums").none { it.asJsonObject.get("id").asInt == albumId }) error(400, "ERROR_ALBUM_ID_IS_INCORRECT")
            else json(galleryPage(files.filter { it.get("album_id").asInt == albumId }.map { albumFile(it, call.userId) }, call))
        }
        call.method == "GET" && call.path == "AlbumFiles/All" -> json(galleryPage(files.map { albumFile(it, call.userId) }, call))
        call.method == "GET" && call.segments.size == 3 && call.path.startsWith("AlbumFile/Comments/") -> file(call.segments[2].toIntOrNull())?.let {
            val comments = comments("album_file_comments", "album_file_id", it.get("id").asInt)
            json(commentPage(comments, call.query["id"]?.toIntOrNull(), call.query["count"]?.toIntOrNull()))
        } ?: error(400, "ERROR_ALBUM_FILE_ID_IS_INCORRECT")
        call.segments[0] == "AlbumFileComment" -> call.orUnauthorized ?: when (call.method) {
            "POST" -> file(call.body.get("album_file_id")?.asInt)?.let {
                addComment("album_file_comments", "album_file_id", it.get("id").asInt, call.body, call.userId!!)
            } ?: error(400, "ERROR_ALBUM_FILE_ID_IS_INCORRECT")
            "PUT" -> editComment("album_file_comments", call.body, call.userId!!)
            "DELETE" -> deleteComment("album_file_comments", call.segments.getOrNull(1)?.toIntOrNull(), call.userId!!)
            else -> null
        }
        call.method == "POST" && call.path == "AlbumFiles/Like" -> call.orUnauthorized ?: run {
            val file = file(call.body.get("album_file_id")?.asInt) ?: return error(400, "ERROR_ALBUM_FILE_ID_IS_INCORRECT")
            val likedBy = file.getAsJsonArray("liked_by")
            if (!likedBy.remove(JsonPrimitive(call.userId))) likedBy.add(call.userId)
            json(albumFile(file, call.userId))
        }
        call.method == "POST" && call.segments.size == 3 && call.path.startsWith("AlbumFiles/IncrementAmountOfShares/") -> {
            val file = file(call.segments[2].toIntOrNull()) ?: return error(400, "ERROR_ALBUM_FILE_ID_IS_INCORRECT")
            file.addProperty("amount_of_shares", (file.get("amount_of_shares")?.asInt ?: 0) + 1)
            json(JsonObject())
        }
        else -> null
    }
}

/** A file as the app reads it: its likes and comments counted, and liked or not by the user asking. */
private fun BackendStandIn.albumFile(file: JsonObject, userId: Int?) = file.deepCopy().apply {
    val likedBy = remove("liked_by").asJsonArray
    addProperty("amount_of_likes", likedBy.size())
    addProperty("amount_of_comments", comments("album_file_comments", "album_file_id", get("id").asInt).size)
    addProperty("is_liked", userId != null && likedBy.contains(JsonPrimitive(userId)))
}

/** The items after the one whose id is the query's "id", "count" of them (5 by default). */
private fun galleryPage(items: List<JsonObject>, call: BackendStandIn.Call): JsonObject {
    val after = call.query["id"]?.toIntOrNull()
    val rest = if (after == null) items else items.dropWhile { it.get("id").asInt != after }.drop(1)
    val data = rest.take(call.query["count"]?.toIntOrNull() ?: 5)
    return JsonObject().apply {
        add("data", JsonArray().apply { data.forEach { add(it) } })
        addProperty("is_last", data.size == rest.size)
    }
}
