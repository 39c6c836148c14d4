// Stand-in for the app's own server (HTTP API + websocket), which can't be had: a local server on
// OkHttp's MockWebServer. Answers are computed from the request and the server's state; other parts
// add their endpoints with http(...) / socket(...).
package localserver

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.Headers
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** A request as endpoints see it: path below /api/, query, JSON body (or null), headers and the body text. */
class ApiRequest(val path: String, val query: Map<String, List<String>>, val body: JsonObject?, val headers: Headers, val text: String = "")

/** Thrown by an endpoint to answer with the ApiResponse envelope's error code and message. */
class ApiError(val code: Int, message: String) : Exception(message)

class LocalServer(private val gson: Gson = Gson()) {
    private val server = MockWebServer()
    private val httpRoutes = ConcurrentHashMap<String, (ApiRequest) -> Any?>()
    private val socketRoutes = ConcurrentHashMap<String, (ApiRequest) -> Any?>()
    private val sockets = CopyOnWriteArrayList<WebSocket>()

    /** Interval the PING reply tells the client to ping at, and the room the user is in. */
    @Volatile var pingIntervalMs = 10_000L
    @Volatile var inRoomId = 0L

    /** Times (ms) of the PINGs received, the headers of each socket handshake and API request, every socket frame. */
    val pings = CopyOnWriteArrayList<Long>()
    val handshakes = CopyOnWriteArrayList<Headers>()
    val socketFrames = CopyOnWriteArrayList<JsonObject>()
    val httpHeaders = CopyOnWriteArrayList<Headers>()

    /** Plain files served as they are at /files/<name> (downloads, the network test's speed file). */
    val files = ConcurrentHashMap<String, ByteArray>()

    /** Stat batches accepted at log (each a JSON array of events); while statStoreDown, log answers 500. */
    val statBatches = CopyOnWriteArrayList<JsonArray>()
    @Volatile var statStoreDown = false

    // account/updateDeviceId: the id the server first saw for each device (by androidId)
    private val deviceIds = ConcurrentHashMap<String, String>()

    /** push/report_device_token: the push tokens reported, in order. */
    val deviceTokens = CopyOnWriteArrayList<String>()

    /** config/getGlobalConfig: the global configs the server holds, by config type (each an ordered list of JSON texts). */
    val globalConfigs = ConcurrentHashMap<Int, List<String>>()

    /** account/login: the users signed up so far, by account name (uid, name); account/refreshToken trades a refresh token. */
    val accounts = ConcurrentHashMap<String, Pair<Long, String>>()
    private val refreshTokens = ConcurrentHashMap<String, Long>()

    val httpUrl: String get() = server.url("/api/").toString()
    val socketUrl: String get() = server.url("/api/websocket").toString().replaceFirst("http", "ws")
    fun fileUrl(name: String): String = server.url("/files/$name").toString()

    /** The IM server the RongCloud stand-in connects to (RongIMClient.setServerInfo(imUrl, null)). */
    val im = ImRelay()

    /** Official (anchor) messages the server sends the user. */
    val official = OfficialDesk(this)

    /** The message split's relations, say-hi state and message settings. */
    val messages = MessageDesk(this)

    /** The users the home user list searches (es/search/getUserList). */
    val users = UserDirectory(this)

    /** The user tasks and their progress (activity/getTaskConfig, batchGetDailyTaskInfo, reportUserAction). */
    val tasks = TaskDesk(this)

    /** The users' profiles (user/batchGetUserInfo), the signed-up accounts' among them. */
    val profiles = ProfileDesk(this)

    /** The users' decorations (decorate/getUserDecor, updateUserConfig). */
    val decor = DecorDesk(this)

    /** Object storage (oss/getStsToken, objects at /<bucket>/<key>); ossUrl is the endpoint to give the app (by IP:
     *  the OSS SDK puts the bucket in the path only for an IP host). */
    val oss = OssBucket(this)
    val ossUrl: String get() = "http://" + java.net.InetAddress.getByName(server.hostName).hostAddress + ":" + server.port
    val imUrl: String get() = server.url("/api/im").toString().replaceFirst("http", "ws")
    val connections: Int get() = sockets.size

    /** Offline H5 packages: published ones are served (sniff, signed manifest, zips) under /api/offline_h5/ and /files/. */
    val offlineH5 = OfflineH5Desk(this)

    /** The config center's files (config-platform/...), and the root URL to give the app for its fixed hosts. */
    val configCenter = ConfigCenterDesk()
    val rootUrl: String get() = server.url("/").toString()

    /** Levels (level/getLevelConfigs; each user's levels) and operation (banners, daily sign-in). */
    val level = LevelDesk(this)
    val operation = OperationDesk(this)

    init {
        socket("PING") { mapOf("interval" to pingIntervalMs, "inRoomId" to inRoomId).also { pings.add(System.currentTimeMillis()) } }
        http("account/updateDeviceId") { req ->
            val body = req.body ?: throw ApiError(400, "no body")
            val deviceId = body.string("deviceId")
            val oldDeviceId = body.string("oldDeviceId")
            // a first start sends no id yet, only what the device computed itself (oldDeviceId)
            if (deviceId.isEmpty() && oldDeviceId.isEmpty()) throw ApiError(400, "deviceId is empty")
            val key = body.string("androidId").ifEmpty { oldDeviceId.ifEmpty { deviceId } }
            deviceIds.getOrPut(key) { deviceId.ifEmpty { "dev-" + Integer.toHexString(key.hashCode()) + "-" + deviceIds.size } }
        }
        http("push/report_device_token") { req ->
            val token = req.body?.string("deviceToken").orEmpty()
            if (token.isEmpty()) throw ApiError(400, "deviceToken is empty")
            deviceTokens.add(token)
            null
        }
        http("config/getGlobalConfig") { req ->
            val body = req.body ?: throw ApiError(400, "no body")
            val wanted = body.getAsJsonArray("configs")?.map { it.asInt } ?: throw ApiError(400, "no configs")
            // only the types asked for that the server holds; seqid is echoed
            mapOf("seqid" to (body.get("seqid")?.asLong ?: 0L),
                "configs" to wanted.filter { globalConfigs.containsKey(it) }.associateWith { globalConfigs.getValue(it) })
        }
        http("account/login") { req ->
            val account = req.body?.string("account").orEmpty()
            if (account.isEmpty()) throw ApiError(400, "account is empty")
            val (uid, name) = accounts.getOrPut(account) { (100_000L + accounts.size) to account }
            val refresh = "r-" + java.util.UUID.randomUUID()
            refreshTokens[refresh] = uid
            mapOf("uid" to uid, "name" to name, "token" to "t-$uid-" + java.util.UUID.randomUUID(),
                "refreshToken" to refresh, "imToken" to "$uid:" + java.util.UUID.randomUUID())
        }
        http("account/refreshToken") { req ->
            val uid = req.body?.get("uid")?.asLong ?: throw ApiError(400, "no uid")
            if (refreshTokens[req.body.string("refreshToken")] != uid) throw ApiError(401, "refresh token is not this user's")
            "t-$uid-" + java.util.UUID.randomUUID()
        }
        // publish/single/user (at the root, beside /api/): a message the server sends one user (the channel),
        // pushed to the app as the sender gives it
        http("publish/single/user") { req ->
            val body = req.body ?: throw ApiError(400, "no body")
            push(body.get("uri")?.asString ?: throw ApiError(400, "no uri"), body.get("data"))
            null
        }
        http("log") { req ->
            check(!statStoreDown) { "stat store down" }
            statBatches.add(JsonParser.parseString(req.text).asJsonArray)
            null
        }
    }

    fun http(path: String, handler: (ApiRequest) -> Any?) = apply { httpRoutes[path] = handler }

    fun socket(uri: String, handler: (ApiRequest) -> Any?) = apply { socketRoutes[uri] = handler }

    fun start(): LocalServer = apply {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = answer(request)
        }
        server.start()
    }

    fun shutdown() {
        sockets.forEach { it.close(1001, "shutdown") }
        server.shutdown()
    }

    /** Pushes a topic to every connected socket. */
    fun push(uri: String, data: Any?) {
        val frame = JsonObject()
        frame.addProperty("uri", uri)
        frame.add("data", gson.toJsonTree(data))
        sockets.forEach { it.send(frame.toString()) }
    }

    /** Drops every socket connection, as a server restart would. */
    fun dropSockets() {
        sockets.forEach { it.close(1001, "going away") }
    }

    private fun answer(request: RecordedRequest): MockResponse {
        val url = request.requestUrl ?: return MockResponse().setResponseCode(400)
        val path = url.encodedPath.removePrefix("/api/").removePrefix("/")
        if (path == "im") return im.upgrade(request)
        if (path.startsWith("config-platform/")) return configCenter.answer(request, path.removePrefix("config-platform/"))
        if (path == "websocket") {
            if (request.getHeader("token").isNullOrEmpty()) return MockResponse().setResponseCode(401)
            handshakes.add(request.headers)
            return MockResponse().withWebSocketUpgrade(SocketSession())
        }
        files[path.removePrefix("files/")]?.takeIf { path.startsWith("files/") || path.startsWith("offline_h5/") }?.let {
            // served as a CDN serves files: byte ranges accepted; a HEAD reply gives the length only
            // (a body there would be read as the next reply)
            val reply = MockResponse().setHeader("Accept-Ranges", "bytes")
            if (request.method == "HEAD") return reply.setHeader("Content-Length", it.size)
            val range = Regex("bytes=(\\d+)-(\\d*)").find(request.getHeader("Range").orEmpty())
                ?: return reply.setBody(okio.Buffer().write(it))
            val from = range.groupValues[1].toInt()
            val to = range.groupValues[2].toIntOrNull()?.coerceAtMost(it.size - 1) ?: (it.size - 1)
            return reply.setResponseCode(206).setHeader("Content-Range", "bytes $from-$to/${it.size}")
                .setBody(okio.Buffer().write(it, from, to - from + 1))
        }
        if (!url.encodedPath.startsWith("/api/") && !httpRoutes.containsKey(path)) return oss.answer(request, url.pathSegments.joinToString("/"))
        val handler = httpRoutes[path] ?: return MockResponse().setResponseCode(404)
        httpHeaders.add(request.headers)
        val text = request.body.readUtf8()
        val body = if (text.isBlank()) null else runCatching { JsonParser.parseString(text).asJsonObject }.getOrNull()
        val query = url.queryParameterNames.associateWith { url.queryParameterValues(it).filterNotNull() }
        val reply = try {
            envelope(handler, ApiRequest(path, query, body, request.headers, text))
        } catch (e: Exception) {
            return MockResponse().setResponseCode(500)
        }
        return MockResponse().setHeader("Content-Type", "application/json").setBody(reply.toString())
    }

    private fun envelope(handler: (ApiRequest) -> Any?, request: ApiRequest): JsonObject {
        val json = JsonObject()
        try {
            val data = handler(request)
            json.addProperty("code", 200)
            json.addProperty("message", "success")
            json.add("data", gson.toJsonTree(data))
        } catch (e: ApiError) {
            json.addProperty("code", e.code)
            json.addProperty("message", e.message)
        }
        return json
    }

    private inner class SocketSession : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            sockets.add(webSocket)
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            val frame = JsonParser.parseString(text).asJsonObject
            socketFrames.add(frame)
            val msg = frame.getAsJsonObject("msg") ?: return
            val uri = msg.get("uri")?.asString.orEmpty()
            val data = msg.get("data")?.takeIf { it.isJsonObject }?.asJsonObject
            val reply = JsonObject()
            reply.add("seqId", frame.get("seqId"))
            val handler = socketRoutes[uri]
            if (handler == null) {
                reply.addProperty("code", 404)
            } else {
                reply.addProperty("code", 200)
                reply.add("data", envelope(handler, ApiRequest(uri, emptyMap(), data, Headers.headersOf())))
            }
            webSocket.send(reply.toString())
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            sockets.remove(webSocket)
            webSocket.close(code, null)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            sockets.remove(webSocket)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            sockets.remove(webSocket)
        }
    }

    private fun JsonObject.string(name: String): String =
        get(name)?.takeUnless { it.isJsonNull }?.let(JsonElement::getAsString).orEmpty()
}

/** Runs the server on its own until killed, printing the URLs to put in the app's debug settings. */
fun main() {
    val server = LocalServer().start()
    println("http: ${server.httpUrl}")
    println("socket: ${server.socketUrl}")
    println("im: ${server.imUrl}")
    println("fixed hosts: ${server.rootUrl}")
    Thread.currentThread().join()
}
