/*
 * Each route is one branch of a when over method, path and segments, so the first branch that
 * matches wins, and a null result leaves the call to the other areas. Without a signed-in user,
 * calls under Client, Purchase, Wish, v2/Feed/Profile or v2/bookings get call.orUnauthorized, and
 * other unmatched calls fall through as null. Writes change the shared state JSON in place, and a
 * social-login token is removed as soon as it is presented, so it works only once. Profile lists
 * page by an id cursor: with ids 9, 7, 5, 3, a page size of 2 and cursor 7, the page holds 5 and 3
 * and is_last is true.
 */
package standin

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.time.LocalDateTime
import java.util.UUID
import okhttp3.mockwebserver.MockResponse

/**
 * The account area of the backend stand-in (see BackendStandIn): login types, the social sign-in
 * service (a plain provider page that sends the browser back with a provider token), forgotten and
 * changed passwords (new passwords go out as mails in state "mails"), device settings, contact
 * info, other users' profiles and the signed-in user's history lists read from the other areas'
 * state ("feeds", "purchases", "bookings", "wishes" with "products").
 */
internal fun BackendStandIn.accountRoutes(call: BackendStandIn.Call): MockResponse? {
    val s = call.segments
    val method = call.method
    val me = call.userId
    return when {
        method == "GET" && call.path == "Config/Login" -> json(JsonArray().apply {
            state.getAsJsonArray("login_types").forEach { type -> add(type.deepCopy().asJsonObject.apply { addProperty("icon_path", "${mediaUrl}uploads/images/${remove("icon_name").asString}") }) }
        })
        method == "GET" && call.path == "Account/ExternalLogin" -> socialPage(call.query["provider"], call.request.requestUrl.resolve("/api/Account/ExternalLogin/done").toString())
        method == "GET" && call.path == "Account/ExternalLoginV2" -> socialTokens().remove(call.query["accessToken"])?.asJsonObject
                ?.takeIf { it.get("provider").asString == call.query["provider"] }
                ?.let { json(issueTokens(it.get("user_id").asInt)) } ?: error(400, "invalid_grant")
        method == "POST" && call.path == "account/App/ForgotPassword" -> users().map { it.asJsonObject }
                .firstOrNull { it.get("email").asString.equals(call.body.get("email")?.asString, ignoreCase = true) }?.let { user ->
                    val password = UUID.randomUUID().toString().take(8)
                    user.addProperty("password", password)
                    state.getAsJsonArray("mails").add(JsonObject().apply {
                        add("to", user.get("email"))
                        addProperty("text", password)
                    })
                    json(JsonObject())
                } ?: error(400, "ERROR_USERNAME_OR_PASSWORD_IS_INVALID")
        method in setOf("GET", "PUT") && s.size == 3 && s[0] == "Settings" && s[1] == "Device" -> {
            val settings = state.getAsJsonObject("device_settings")
            if (method == "PUT") {
                settings.add(s[2], call.body)
                me?.let { user(it).add("account_settings", call.body) }
            }
            json(settings.get(s[2]) ?: me?.let { user(it).get("account_settings") } ?: state.get("default_settings"))
        }
        me == null && (s[0] == "Client" || s[0] == "Purchase" || s[0] == "Wish" || call.path.startsWith("v2/Feed/Profile") ||
                call.path.startsWith("v2/bookings")) -> call.orUnauthorized
        me == null -> null
        method == "PUT" && call.path == "Client/ChangePassword" -> user(me).let { user ->
            if (user.get("password").asString != call.body.get("current_password")?.asString) return error(400, "ERROR_PASSWORD_IS_INVALID")
            user.add("password", call.body.get("new_password"))
            json(JsonObject())
        }
        method == "PUT" && call.path == "Client/ContactInfo" -> {
            listOf("first_name", "last_name", "phone_number", "email").forEach { key -> call.body.get(key)?.let { user(me).add(key, it) } }
            json(JsonObject())
        }
        method == "GET" && s.size == 3 && s[0] == "Client" && s[1] == "Profile" ->
            users().map { it.asJsonObject }.firstOrNull { it.get("id").asString == s[2] }?.let { user ->
                json(JsonObject().apply { listOf("id", "first_name", "last_name", "image_name").forEach { key -> user.get(key)?.let { add(key, it) } } })
            }
                    ?: error(400, "ERROR_CLIENT_ID_IS_INCORRECT")
        method == "GET" && call.path == "v2/Feed/Profile" -> {
            val owner = call.query["anotherProfileClientId"]?.toIntOrNull() ?: me
            page(list("feeds").filter { it.get("owner_type")?.asString == "CLIENT" && it.getAsJsonObject("feed_owner").get("id").asInt == owner }
                    .sortedByDescending { it.get("id").asInt }, call.query["feedId"], "id") { feed ->
                feed.deepCopy().apply {
                    val likedBy = remove("liked_by")?.asJsonArray?.map { it.asInt }.orEmpty()
                    addProperty("is_liked", me in likedBy)
                    addProperty("likes_count", likedBy.size)
                    addProperty("comments_count", list("feed_comments").count { it.get("feed_id").asInt == feed.get("id").asInt })
                }
            }
        }
        method == "GET" && call.path == "Purchase/MyPurchases" ->
            page(mine("purchases", me).sortedByDescending { it.get("id").asInt }, call.query["purchaseId"], "id") { it }
        method == "GET" && s.size == 2 && s[0] == "Purchase" -> mine("purchases", me).firstOrNull { it.get("id").asString == s[1] }
                ?.let { json(it) } ?: error(400, "ERROR_PURCHASE_ID_IS_INCORRECT")
        method == "GET" && call.path == "v2/bookings/Profile" ->
            page(mine("bookings", me).sortedByDescending { it.get("booking_info_id").asInt }, call.query["bookingInfoId"], "booking_info_id", ::appointment)
        method == "GET" && s.size == 3 && s[0] == "v2" && s[1] == "bookings" ->
            mine("bookings", me).firstOrNull { it.get("booking_info_id").asString == s[2] }?.let { json(appointment(it)) }
                    ?: error(400, "ERROR_BOOKING_ID_IS_INCORRECT")
        method == "DELETE" && s.size == 3 && s[0] == "v2" && s[1] == "bookings" ->
            mine("bookings", me).firstOrNull { it.get("reference_number").asString == s[2] }?.let { booking ->
                if (!appointment(booking).get("is_able_to_cancel").asBoolean) return error(400, "ERROR_UNABLE_TO_CANCEL_BOOKING")
                booking.addProperty("status", "CANCELLED")
                json(JsonObject())
            } ?: error(400, "ERROR_BOOKING_ID_IS_INCORRECT")
        method == "GET" && call.path == "Wish/Paginated" ->
            page(mine("wishes", me).sortedByDescending { it.get("id").asInt }, call.query["wishId"], "id") { wish ->
                val product = list("products").first { it.get("id").asInt == wish.get("product_id").asInt }
                JsonObject().apply {
                    add("wish_id", wish.get("id"))
                    add("product_id", wish.get("product_id"))
                    listOf("name", "files", "prices").forEach { key -> product.get(key)?.let { add(key, it) } }
                }
            }
        method == "DELETE" && s.size == 2 && s[0] == "Wish" ->
            if (state.getAsJsonArray("wishes").removeAll { it.asJsonObject.get("user_id").asInt == me && it.asJsonObject.get("product_id").asString == s[1] })
                json(JsonObject()) else error(400, "ERROR_PRODUCT_ID_IS_INCORRECT")
        method == "DELETE" && s.size == 4 && call.path.startsWith("v2/Feed/Client/") ->
            if (state.getAsJsonArray("feeds").removeAll { it.asJsonObject.get("id").asString == s[3] && it.asJsonObject.getAsJsonObject("feed_owner").get("id").asInt == me })
                json(JsonObject()) else error(400, "ERROR_FEED_ID_IS_INCORRECT")
        else -> null
    }
}

/** The provider's sign-in page: one link per account of that provider, back to the app with a provider token. */
private fun BackendStandIn.socialPage(provider: String?, back: String): MockResponse {
    val type = state.getAsJsonArray("login_types").map { it.asJsonObject }.firstOrNull { it.get("provider").asString == provider }
    if (type == null || !type.get("is_active").asBoolean) return error(400, "ERROR_PROVIDER_IS_INACTIVE")
    val links = state.getAsJsonArray("social_accounts").map { it.asJsonObject }.filter { it.get("provider").asString == provider }.joinToString("") {
        val token = UUID.randomUUID().toString()
        socialTokens().add(token, it)
        "<a href=\"$back#access_token=$token\">${user(it.get("user_id").asInt).get("email").asString}</a>"
    }
    return MockResponse().setHeader("Content-Type", "text/html").setBody("<html><body>$provider: $links</body></html>")
}

/** The counts of the profile's tabs, added to the account's profile. */
internal fun BackendStandIn.historyCounts(profile: JsonObject) {
    val id = profile.get("id").asInt
    profile.addProperty("amount_of_feeds", list("feeds").count { it.get("owner_type")?.asString == "CLIENT" && it.getAsJsonObject("feed_owner").get("id").asInt == id })
    listOf("purchases", "bookings", "wishes").forEach { key -> profile.addProperty("amount_of_$key", mine(key, id).size) }
}

private fun BackendStandIn.socialTokens(): JsonObject = state.getAsJsonObject("social_tokens")

private fun BackendStandIn.list(key: String): List<JsonObject> = state.getAsJsonArray(key)?.map { it.asJsonObject }.orEmpty()

private fun BackendStandIn.mine(key: String, me: Int) = list(key).filter { it.get("user_id")?.asInt == me }

/** A booking as its owner sees it: it can be cancelled while booked and before the app's cancellation time. */
private fun BackendStandIn.appointment(booking: JsonObject): JsonObject = booking.deepCopy().apply {
    val notice = state.getAsJsonObject("config").getAsJsonObject("settings").get("booking_cancellation_time_ms").asLong
    addProperty("is_able_to_cancel", get("status").asString == "BOOKED" &&
            LocalDateTime.parse(get("booking_date").asString.take(19)).isAfter(LocalDateTime.now().plusNanos(notice * 1_000_000)))
}

/** A page of [items] after the one whose [idKey] is [cursor] (the first page without one). */
private fun BackendStandIn.page(items: List<JsonObject>, cursor: String?, idKey: String, out: (JsonObject) -> JsonElement): MockResponse {
    val size = state.get("profile_page_size").asInt
    val rest = cursor?.takeIf { it.isNotEmpty() }?.let { c -> items.dropWhile { it.get(idKey).asString != c }.drop(1) } ?: items
    return json(JsonObject().apply {
        add("data", JsonArray().apply { rest.take(size).forEach { add(out(it)) } })
        addProperty("is_last", rest.size <= size)
    })
}
