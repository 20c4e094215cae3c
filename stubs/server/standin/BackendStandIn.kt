package standin

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.ByteArrayInputStream
import java.io.File
import java.net.InetAddress
import java.net.URLDecoder
import java.util.Base64
import java.util.UUID
import javax.imageio.ImageIO
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer

/**
 * Stand-in for the app's backend, which can't be had here: the REST API of ../shared/API.md and its
 * media host, as a real HTTP server on 127.0.0.1 (OkHttp's MockWebServer does the HTTP). Its state
 * lives in memory, seeded from seed.json; every answer is computed from that state and the request.
 * It checks what the real one would: the appId header, the bearer token on private calls (401
 * without it), and errors as {"error", "message"} with the keys of component/network/ServerError.kt.
 * Uploads are stored and served back under uploads/.
 */
class BackendStandIn(seed: File = File(System.getProperty("standin.seed", "stubs/server/seed.json"))) {

    private val server = MockWebServer()
    private val gson = Gson()
    /** seed.json, with the top-level keys of each area's seed/<area>.json beside it. */
    val state: JsonObject = JsonParser().parse(seed.readText()).asJsonObject.also { state ->
        File(seed.parentFile, "seed").listFiles()?.sorted()?.forEach { file ->
            JsonParser().parse(file.readText()).asJsonObject.entrySet().forEach { (key, value) -> state.add(key, value) }
        }
    }
    private val accessTokens = mutableMapOf<String, Int>()
    private val refreshTokens = mutableMapOf<String, Int>()
    private val media = mutableMapOf<String, ByteArray>()

    /** Push tokens by device id, as PUT Client/DeviceToken registered them. */
    val deviceTokens = mutableMapOf<String, String>()
    /** Device locations in the order PUT PushTracker/Location reported them. */
    val locations = mutableListOf<JsonObject>()
    /** Every request received, first to last. */
    val requests = mutableListOf<RecordedRequest>()

    val apiUrl: String get() = server.url("/api/").toString()
    val mediaUrl: String get() = server.url("/media/").toString()

    init {
        state.getAsJsonObject("media").entrySet().forEach { (name, data) -> media[name] = Base64.getDecoder().decode(data.asString) }
    }

    /** Starts on a free port of this machine and points the app's API and media settings at it. */
    fun start(): BackendStandIn {
        server.setDispatcher(object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = synchronized(this@BackendStandIn) {
                requests.add(request)
                handle(request)
            }
        })
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        System.setProperty("app.api.url", apiUrl)
        System.setProperty("app.media.url", mediaUrl)
        System.setProperty("app.chat.url", server.url("/api/signalr").toString())
        return this
    }

    fun shutdown() = server.shutdown()

    /** A test's own call: the access tokens issued so far stop being accepted, as after their lifetime. */
    @Synchronized
    fun expireAccessTokens() = accessTokens.clear()

    private fun handle(request: RecordedRequest): MockResponse {
        val fullPath = request.path
        if (fullPath.startsWith("/media/uploads/")) {
            val bytes = media[fullPath.removePrefix("/media/uploads/").substringBefore('?')] ?: return error(404, "ERROR_FILE_NOT_FOUND")
            return MockResponse().setBody(Buffer().write(bytes))
        }
        if (!fullPath.startsWith("/api/")) return error(404, "NOT_FOUND")
        if (fullPath.startsWith("/api/signalr")) return chatHub(request, accessTokens[request.requestUrl.queryParameter("access_token")])
        val path = fullPath.removePrefix("/api/").substringBefore('?')
        val segments = path.split('/')
        // A page the app opens in a web view carries the app id in its query instead; a browser opens payment pages.
        val appId = (request.getHeader("appId") ?: request.requestUrl.queryParameter("appId"))?.toIntOrNull()
                ?: (if (path.startsWith("Payment/")) 0 else null) ?: return error(400, "ERROR_APP_ID_IS_INVALID")
        val app = apps()[appId.toString()]?.asJsonObject
        val userId = accessTokens[request.getHeader("Authorization")?.trim()?.split(Regex("\\s+"))?.getOrNull(1)]
        val method = request.method
        // An app whose owner stopped it, or whose trial or fee ran out, is refused on every call.
        app?.get("blocked")?.asString?.let { return error(400, it) }
        return when {
            method == "GET" && path == "Config/Menu" ->
                app?.let { json(it.get("menu")) } ?: error(400, "ERROR_APP_ID_IS_INCORRECT")
            method == "GET" && segments.size == 3 && path.startsWith("Application/AppConfigV2/") ->
                apps()[segments[2]]?.asJsonObject?.let { json(appConfig(it)) } ?: error(400, "ERROR_APP_ID_IS_INCORRECT")
            method == "GET" && segments.size == 3 && path.startsWith("AppDetails/AppV2/") ->
                if (apps().has(segments[2])) json(state.get("details")) else error(400, "ERROR_APP_ID_IS_INCORRECT")
            method == "POST" && path == "Token" -> login(form(request))
            method == "POST" && segments.size == 3 && path.startsWith("account/register/") -> register(form(request))
            method == "POST" && path == "account/App/RefreshToken" -> refresh(body(request))
            userId == null && isPrivate(method, path) -> error(401, "Authorization has been denied for this request.")
            path == "Client/AppProfile" && method == "GET" -> json(profile(user(userId!!)))
            path == "Client/AppProfile" && method == "PUT" -> json(profile(updateUser(user(userId!!), body(request))))
            method == "PUT" && path == "Client/DeviceToken" -> body(request).let {
                deviceTokens[it.get("device_id").asString] = it.get("token").asString
                json(JsonObject())
            }
            method == "POST" && path == "Client/Logout" -> {
                deviceTokens.remove(body(request).get("device_id")?.asString)
                json(JsonObject())
            }
            method == "PUT" && path == "PushTracker/Location" -> {
                locations.add(body(request))
                json(JsonObject())
            }
            method == "POST" && segments[0] == "Upload" -> upload(request, segments.getOrNull(1))
            else -> Call(request, method, path, segments, appId, userId).let { call ->
                areas.asSequence().mapNotNull { it(call) }.firstOrNull()
            } ?: error(404, "NOT_FOUND")
        }
    }

    /** A request as the area files see it: path without "/api/" and query, and the signed-in user. */
    inner class Call(val request: RecordedRequest, val method: String, val path: String, val segments: List<String>,
                     val appId: Int, val userId: Int?) {
        val query: Map<String, String> get() = request.requestUrl.queryParameterNames().associateWith { request.requestUrl.queryParameter(it).orEmpty() }
        val body: JsonObject by lazy { body(request) }
        /** The signed-in user's id, or null after answering 401 through [orUnauthorized]. */
        val orUnauthorized: MockResponse? get() = if (userId == null) error(401, "Authorization has been denied for this request.") else null
    }

    /** Each area's part of the API (stubs/server/standin/<Area>Routes.kt): an answer, or null for a request it doesn't know. */
    private val areas: List<(Call) -> MockResponse?> = listOf(this::feedRoutes, this::galleryRoutes, this::shopRoutes, this::bookingRoutes,
            this::eventRoutes, this::chatRoutes, this::accountRoutes, this::aboutRoutes)

    internal fun apps(): JsonObject = state.getAsJsonObject("apps")

    /** The config every app shares, with the app's own parts laid over it. */
    private fun appConfig(app: JsonObject): JsonObject {
        val config = state.getAsJsonObject("config").deepCopy()
        app.getAsJsonObject("config").entrySet().forEach { (key, value) -> config.add(key, value) }
        return config
    }

    private fun isPrivate(method: String, path: String) =
            path.startsWith("Client/") || path.startsWith("Upload") || (method != "GET" && path.startsWith("PushTracker/"))

    internal fun users(): JsonArray = state.getAsJsonArray("users")

    internal fun user(id: Int): JsonObject = users().map { it.asJsonObject }.first { it.get("id").asInt == id }

    private fun login(form: Map<String, String>): MockResponse {
        val user = users().map { it.asJsonObject }.firstOrNull {
            it.get("email").asString.equals(form["username"], ignoreCase = true) && it.get("password").asString == form["password"]
        } ?: return error(400, "ERROR_USERNAME_OR_PASSWORD_IS_INVALID", "invalid_grant")
        if (user.get("is_blocked")?.asBoolean == true) return error(400, "ERROR_USER_IS_BLOCKED", "invalid_grant")
        return json(issueTokens(user.get("id").asInt))
    }

    private fun register(form: Map<String, String>): MockResponse {
        val email = form["email"].orEmpty()
        if (users().any { it.asJsonObject.get("email").asString.equals(email, ignoreCase = true) }) {
            return error(400, "ERROR_ACCOUNT_WITH_SAME_EMAIL_ALREADY_EXISTS")
        }
        val user = JsonObject().apply {
            addProperty("id", users().maxOf { it.asJsonObject.get("id").asInt } + 1)
            addProperty("email", email)
            addProperty("password", form["Password"].orEmpty())
            add("account_settings", users()[0].asJsonObject.get("account_settings").deepCopy())
        }
        users().add(user)
        return json(issueTokens(user.get("id").asInt))
    }

    private fun refresh(body: JsonObject): MockResponse {
        val userId = refreshTokens.remove(body.get("refresh_token")?.asString) ?: return error(400, "invalid_grant")
        return json(issueTokens(userId))
    }

    internal fun issueTokens(userId: Int): JsonObject {
        val access = UUID.randomUUID().toString()
        val refresh = UUID.randomUUID().toString()
        accessTokens[access] = userId
        refreshTokens[refresh] = userId
        return JsonObject().apply {
            addProperty("access_token", access)
            addProperty("refresh_token", refresh)
        }
    }

    /** The account, with what the profile screen reads of it; the password stays on the server. */
    internal fun profile(user: JsonObject): JsonObject = user.deepCopy().apply {
        remove("password")
        addProperty("full_name", listOfNotNull(get("first_name")?.asString, get("last_name")?.asString).joinToString(" "))
        historyCounts(this)
    }

    private fun updateUser(user: JsonObject, changes: JsonObject): JsonObject {
        changes.entrySet().filter { it.key !in setOf("id", "password") }.forEach { (key, value) -> user.add(key, value) }
        return user
    }

    private fun upload(request: RecordedRequest, kind: String?): MockResponse {
        val folder = when (kind) { null -> "images"; "Sound" -> "sounds"; "Video" -> "videos"; else -> "files" }
        val (fileName, bytes) = multipartFile(request) ?: return error(400, "ERROR_FILE_IS_MISSING")
        val name = UUID.randomUUID().toString() + "_" + fileName
        media["$folder/$name"] = bytes
        return json(JsonArray().apply {
            add(JsonObject().apply {
                addProperty("file_name", name)
                addProperty("thumbnail", name)
                addProperty("display_name", fileName)
            })
        })
    }

    /** The width and height of an uploaded image, read from its file; 0 where there is no image to read (a video). */
    internal fun mediaSize(fileName: String?): JsonObject = JsonObject().apply {
        val image = media["images/$fileName"]?.let { ImageIO.read(ByteArrayInputStream(it)) }
        addProperty("width", image?.width ?: 0)
        addProperty("height", image?.height ?: 0)
    }

    /** The first part of a multipart body that carries a file: its file name and bytes. */
    private fun multipartFile(request: RecordedRequest): Pair<String, ByteArray>? {
        val boundary = request.getHeader("Content-Type")?.substringAfter("boundary=", "")?.takeIf { it.isNotEmpty() } ?: return null
        val body = request.body.readByteArray()
        val text = String(body, Charsets.ISO_8859_1)
        return text.split("--$boundary").firstOrNull { it.contains("filename=\"") }?.let { part ->
            val fileName = part.substringAfter("filename=\"").substringBefore('"')
            val start = text.indexOf(part) + part.indexOf("\r\n\r\n") + 4
            val end = text.indexOf(part) + part.length - 2
            fileName to body.copyOfRange(start, end)
        }
    }

    internal fun form(request: RecordedRequest): Map<String, String> =
            request.body.readUtf8().split('&').filter { it.contains('=') }.associate {
                URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
            }

    internal fun body(request: RecordedRequest): JsonObject = JsonParser().parse(request.body.readUtf8()).asJsonObject

    internal fun json(element: JsonElement): MockResponse =
            MockResponse().setHeader("Content-Type", "application/json").setBody(gson.toJson(element))

    internal fun error(code: Int, message: String, error: String = message): MockResponse =
            json(JsonObject().apply {
                addProperty("error", error)
                addProperty("message", message)
            }).setResponseCode(code)
}
