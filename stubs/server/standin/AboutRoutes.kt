package standin

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import okhttp3.mockwebserver.MockResponse

/**
 * The about area of the backend stand-in (see BackendStandIn): the addon pages of the state's
 * "app_pages", their tabs' "page_sections" paged after lastSectionId (3 a page), and the sections
 * mailed by AppPage/Email, kept in "page_emails". The about details are BackendStandIn's own.
 */
internal fun BackendStandIn.aboutRoutes(call: BackendStandIn.Call): MockResponse? {
    val sections = state.getAsJsonArray("page_sections").map { it.asJsonObject }
    return when {
        call.method == "GET" && call.path == "AppPage/Config" ->
            state.getAsJsonArray("app_pages").firstOrNull { it.asJsonObject.get("id").asString == call.query["pageId"] }
                    ?.let { json(it) } ?: error(400, "ERROR_PAGE_ID_IS_INCORRECT")
        call.method == "GET" && call.path == "AppPage/Sections" -> {
            val tab = sections.filter { it.get("tab_id").asString == call.query["tabId"] }
            val after = call.query["lastSectionId"]?.toIntOrNull()
            val rest = if (after == null) tab else tab.dropWhile { it.get("id").asInt != after }.drop(1)
            json(JsonObject().apply {
                add("data", JsonArray().apply { rest.take(3).forEach { add(it) } })
                addProperty("is_last", rest.size <= 3)
            })
        }
        call.method == "POST" && call.path == "AppPage/Email" -> {
            val ids = call.body.getAsJsonArray("section_ids")?.map { it.asInt }.orEmpty()
            when {
                !Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(call.body.get("email")?.asString.orEmpty()) -> error(400, "ERROR_EMAIL_IS_INVALID")
                ids.isEmpty() || ids.any { id -> sections.none { it.get("id").asInt == id } } -> error(400, "ERROR_SECTION_ID_IS_INCORRECT")
                else -> {
                    state.getAsJsonArray("page_emails").add(call.body)
                    json(JsonObject())
                }
            }
        }
        else -> null
    }
}
