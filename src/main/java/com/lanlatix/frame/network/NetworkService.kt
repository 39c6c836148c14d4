/*
 * Builds its OkHttp clients and Retrofit lazily on first use, and runs one websocket at a time
 * through a small state machine. connect, close and the SocketListener callbacks change
 * connectState, webSocket and lastDropWasError only while holding lock, and tell the connect-state
 * listeners after releasing it. submit stamps each socket request with a new seqId, keeps it in
 * pending and arms a timeout on the network handler. onFrame then either finishes the matching
 * request or hands a push to the message handlers and topic listeners. Every path that ends a
 * pending request removes it from pending first, so its callback runs once.
 */
package com.lanlatix.frame.network

import android.os.SystemClock
import app.net.convert.GsonResponseConverter
import app.network.interceptor.CommonParamsInterceptor
import app.network.interceptor.ConnectionResetInterceptor
import app.network.interceptor.HostGroupInterceptor
import app.network.json.JsonConverterFactory
import app.network.request.OkHttpCall
import app.network.socket.SocketServiceFactory
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.base.BaseError
import com.lanlatix.frame.base.Callback
import com.lanlatix.frame.network.ban.NetAntiBanManager
import com.lanlatix.frame.network.ban.data.CurrentHostInfo
import com.lanlatix.frame.network.dns.EnhancedHttpDns
import com.lanlatix.frame.network.hostgroup.HostGroupManager
import com.lanlatix.frame.network.util.getNetworkHandler
import com.lanlatix.frame.util.runOnUiThread
import host.config.HostConfigListener
import http.CoreRequest
import okhttp3.Headers.Companion.toHeaders
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import retrofit2.Invocation
import retrofit2.Retrofit
import socket.SocketMessage
import socket.SocketMsgWrapper
import socket.SocketRequest
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

/**
 * The network client: HTTP services (Retrofit over the shared OkHttp client, JSON bodies, results as
 * Result2) and the long socket (a websocket to the config's socket url carrying the socket services'
 * requests, their replies by seqId and the server's pushed topics).
 *
 * Socket frames are JSON. A request is the SocketMsgWrapper ({"msg":{"uri","data"},"info"}) plus
 * "seqId"; a reply is {"seqId","code","data"} with data the ApiResponse envelope; a push is
 * {"uri","data"} without seqId.
 */
class NetworkService private constructor(@get:JvmName("networkConfig") val config: NetworkConfig) : NetworkClient, ErrorMapper {

    companion object {
        private const val TAG = "tag_socket"

        // Local codes of socket failures, mapped to errors by the config (1000..1003).
        private const val CODE_SEND_TIMEOUT = 1000
        private const val CODE_SEND_FAILED = 1002
        private const val CODE_DISCONNECT = 1003

        /**
         * Each socket request that was sent fails with CODE_SEND_TIMEOUT 15 s after submit unless
         * a reply finishes it first.
         */
        private const val SOCKET_REQUEST_TIMEOUT_MS = 15_000L
        /**
         * Read timeout of the longPoll client, which also backs the services from createSocket.
         */
        private const val LONG_POLL_READ_TIMEOUT_MS = 60_000L

        /**
         * Volatile, so a thread reading instance sees the service set by create on another thread.
         */
        @Volatile
        private var service: NetworkService? = null

        /**
         * Throws until create has run. A later create replaces the held service, and the earlier
         * one keeps its own clients and socket.
         */
        val instance: NetworkService
            get() = service ?: throw IllegalStateException("NetworkService.create was not called")

        val innerService: NetworkService
            get() = instance

        fun create(config: NetworkConfig): NetworkClient = NetworkService(config).also { service = it }

        fun errorMapper(): ErrorMapper = instance

        /** The error envelope ({"code","message"}) the converters read for a failed request. */
        fun buildErrorJsonOf(service: NetworkService, code: Int, message: String?): String {
            // The message property is added as a JSON null when message is null. Whether toJson
            // writes it then depends on the config's Gson null setting.
            val json = JsonObject()
            json.addProperty("code", code)
            json.addProperty("message", message)
            return service.config.gson.toJson(json)
        }

        /**
         * For example, buildServerError(service, 500) gives an envelope with code 500 and no
         * message text.
         */
        fun buildServerError(service: NetworkService, code: Int): String = buildErrorJsonOf(service, code, null)
    }

    /**
     * Application interceptors run in the order they are added: the core_req header first, then
     * common params, host-group routing, connection-reset handling, and the config's own
     * interceptors last. Building this client touches hostGroups, so the first use of apiClient
     * also starts the anti-ban fetch.
     */
    private val apiClient: OkHttpClient by lazy {
        baseOkHttpClient.newBuilder()
            .dispatcher(createClient(ClientType.API))
            .addInterceptor(CoreRequestInterceptor)
            .addInterceptor(CommonParamsInterceptor())
            .addInterceptor(HostGroupInterceptor(hostGroups))
            .addInterceptor(ConnectionResetInterceptor(hostDns))
            .dns(hostDns)
            .apply {
                config.interceptors.forEach { addInterceptor(it) }
                config.networkInterceptors.forEach { addNetworkInterceptor(it) }
            }
            .build()
    }

    /**
     * A read timeout of 0 turns the read timeout off, for responses that stream without end.
     * newBuilder keeps apiClient's interceptors, DNS and connection pool.
     */
    private val stream: OkHttpClient by lazy {
        apiClient.newBuilder().readTimeout(0, TimeUnit.MILLISECONDS).build()
    }

    private val longPoll: OkHttpClient by lazy {
        apiClient.newBuilder().readTimeout(LONG_POLL_READ_TIMEOUT_MS, TimeUnit.MILLISECONDS).build()
    }

    /**
     * Built from the base client rather than apiClient, so socket frames pass through none of the
     * API interceptors or hostDns. A read timeout of 0 keeps an idle socket from being dropped for
     * not reading.
     */
    private val socketClient: OkHttpClient by lazy {
        baseOkHttpClient.newBuilder()
            .dispatcher(createClient(ClientType.SOCKET))
            .readTimeout(0, TimeUnit.MILLISECONDS)
            .build()
    }

    /**
     * Services whose methods return Call<Result2<…>> go through ResultCallAdapterFactory. Other
     * return types fall to Retrofit's own adapters.
     */
    private val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(config.host)
            .client(apiClient)
            .addCallAdapterFactory(ResultCallAdapterFactory())
            .addConverterFactory(JsonConverterFactory.create(config.gson))
            .build()
    }

    private val socketServiceFactory: SocketServiceFactory by lazy {
        SocketServiceFactory.Builder()
            .setCallFactory(OkHttpCall.OkHttpCallFactory.create(this))
            .setConverterFactory(GsonResponseConverter.GsonConverterFactory.create(config.gson))
            .build()
    }

    /**
     * Copy-on-write lists: notifyState and dispatch iterate a snapshot, so a listener may add or
     * remove listeners while it is being called. Every add uses addIfAbsent, so a listener is
     * never held twice.
     */
    private val connectStateListeners = CopyOnWriteArrayList<ConnectStateListener>()
    private val topicListeners = CopyOnWriteArrayList<TopicListener<Any>>()
    private val messageHandlers = CopyOnWriteArrayList<RequestMatcher>()
    /** Anti-ban config (host groups, replace map, DNS map): the stored one now, fetched again in production. */
    private val antiBan: NetAntiBanManager by lazy { NetAntiBanManager(config) }

    /** System DNS, with the anti-ban DNS map's address for hosts it can't resolve or that had a connection reset. */
    private val hostDns: EnhancedHttpDns by lazy { EnhancedHttpDns(antiBan) }

    /** The API hosts' groups: each request goes to its group's current host, failing hosts are dropped. */
    private val hostGroups: HostGroupManager by lazy {
        // hostGroups becomes an anti-ban listener before the fetch starts, so it gets the fetched
        // config.
        HostGroupManager(config, antiBan).also {
            antiBan.addListener(it)
            antiBan.fetchConfig()
        }
    }

    /**
     * Requests awaiting a reply, keyed by seqId. Whichever of finish or the timeout removes an
     * entry first runs its callback, and the other finds nothing.
     */
    private val pending = ConcurrentHashMap<Long, SocketRequest>()
    /**
     * Starts at 0, so the first seqId is 1.
     */
    private val seq = AtomicLong()

    /**
     * Guards connectState changes, webSocket and lastDropWasError, so a check and the update that
     * follows it are one step.
     */
    private val lock = Any()

    /**
     * Volatile, so getConnectState and submit's check read the latest state.
     */
    @Volatile
    private var connectState = ISocket.ConnectState.DISCONNECT
    private var webSocket: WebSocket? = null
    /**
     * Set by the last drop. connect reads it to report ERROR_RECONNECT instead of INITIATIVE, and
     * close clears it.
     */
    private var lastDropWasError = false

    // ---- NetworkApi ----

    override fun <T> createService(clazz: Class<T>): T = retrofit.create(clazz)

    override fun getRaw(): OkHttpClient = apiClient

    override fun getStreamClient(): OkHttpClient = stream

    override fun getLongPollClient(): OkHttpClient = longPoll

    /** Services a socket holder asks for by their @ApiPath: HTTP services on the long-poll client. */
    override fun <T> createSocket(clazz: Class<T>): T = retrofit.newBuilder().client(longPoll).build().create(clazz)

    /**
     * validateEagerly makes create parse every method of clazz now, so a bad declaration throws
     * here rather than on its first call.
     */
    override fun preloadService(clazz: Class<*>) {
        retrofit.newBuilder().validateEagerly(true).build().create(clazz)
    }

    override fun postRequest(
        method: String,
        url: String,
        headers: MutableMap<String, String>,
        body: String,
        timeout: Long?,
        callback: Callback<String?>
    ) {
        // GET and HEAD are sent without a body, because OkHttp rejects a body for them, so body is
        // ignored for those methods.
        val requestBody = if (method.equals("GET", true) || method.equals("HEAD", true)) {
            null
        } else {
            body.toRequestBody("application/json; charset=UTF-8".toMediaTypeOrNull())
        }
        // The method is upper-cased, so a caller may pass "post". toHeaders throws on header names
        // or values OkHttp does not allow.
        val request = Request.Builder().url(url).headers(headers.toHeaders()).method(method.uppercase(), requestBody).build()
        // A non-null timeout bounds the whole call, in milliseconds, on a derived client that
        // shares apiClient's pool. With null, apiClient's own timeouts apply.
        val client = if (timeout != null) apiClient.newBuilder().callTimeout(timeout, TimeUnit.MILLISECONDS).build() else apiClient
        client.newCall(request).enqueue(HttpCallback(callback, this))
    }

    override val baseUrl: String get() = config.host

    override fun socketRequest(json: String, callback: Callback<String?>) {
        // json must be an object with a string "uri". Unparsable text, an empty uri or a missing
        // uri gives the callback null without sending anything.
        val msg = runCatching { JsonParser.parseString(json).asJsonObject }.getOrNull()
        val uri = msg?.get("uri")?.takeIf { it.isJsonPrimitive }?.asString
        if (uri.isNullOrEmpty()) {
            callback.onResult(null)
            return
        }
        // A missing "data" is sent as {}. For example, {"uri":"a/b"} becomes a frame whose msg is
        // {"uri":"a/b","data":{}}.
        submit(SocketMsgWrapper(SocketMessage(uri, msg.get("data") ?: JsonObject()), hashMapOf()), callback)
    }

    // ---- RequestDispatcher ----

    override fun submit(message: SocketMsgWrapper<out Any>, callback: Callback<String?>) {
        val frame = config.gson.toJsonTree(message).asJsonObject
        val uri = frame.getAsJsonObject("msg")?.get("uri")?.asString.orEmpty()
        // The request counts as core only when info.core_req reads as "1".
        val isCore = frame.getAsJsonObject("info")?.get("core_req")?.asString == "1"
        val request = SocketRequest(seq.incrementAndGet(), uri, SystemClock.elapsedRealtime(), RequestCallback(callback, this), isCore)
        frame.addProperty("seqId", request.seqId)
        // The socket is read under lock together with the state, so a socket that is still opening
        // or being dropped is never used.
        val socket = synchronized(lock) { if (connectState == ISocket.ConnectState.CONNECTED) webSocket else null }
        if (socket == null) {
            // When not connected, the request fails at once with CODE_DISCONNECT. It never enters
            // pending and arms no timeout.
            request.callback.onMsg(request, CODE_DISCONNECT, null)
            return
        }
        // Stored before sending, so a reply that arrives at once still finds its request.
        pending[request.seqId] = request
        val onTimeout = Runnable {
            if (pending.remove(request.seqId) != null) request.callback.onMsg(request, CODE_SEND_TIMEOUT, null)
        }
        // Kept on the request so finish can cancel the timer when a reply wins.
        request.onTimeout = onTimeout
        getNetworkHandler().postDelayed(onTimeout, SOCKET_REQUEST_TIMEOUT_MS)
        // send returns false when the socket is closing or closed, or when its outgoing buffer is
        // full. finish then fails the request and cancels the timer.
        if (!socket.send(config.gson.toJson(frame))) {
            finish(request.seqId, CODE_SEND_FAILED, null)
        }
    }

    override fun fetch(url: String, callback: Callback<String?>) {
        apiClient.newCall(Request.Builder().url(url).build()).enqueue(HttpCallback(callback, this))
    }

    private fun finish(seqId: Long, code: Int, data: String?) {
        // A null return means the request already ended by timeout, disconnect or an earlier
        // reply, so a late or duplicate reply is dropped.
        val request = pending.remove(seqId) ?: return
        request.onTimeout?.let { getNetworkHandler().removeCallbacks(it) }
        request.callback.onMsg(request, code, data)
    }

    // ---- ISocket ----

    override fun getConnectState(): ISocket.ConnectState = connectState

    override fun connect() {
        val reason: ISocket.ConnectStateReason
        synchronized(lock) {
            // Calling connect while connecting or connected does nothing.
            if (connectState == ISocket.ConnectState.CONNECTING || connectState == ISocket.ConnectState.CONNECTED) return
            reason = if (lastDropWasError) ISocket.ConnectStateReason.ERROR_RECONNECT else ISocket.ConnectStateReason.INITIATIVE
            connectState = ISocket.ConnectState.CONNECTING
        }
        // Told before the socket opens, so listeners never see CONNECTING after CONNECTED.
        notifyState(ISocket.ConnectState.CONNECTING, reason)
        // The socket url is config.secretKey. Headers from getHeaderMap come after the fixed ones
        // and can replace them, because header() overwrites a name already set.
        val request = Request.Builder().url(config.secretKey)
            .header("token", config.token)
            .header("uid", config.uid.toString())
            .header("device_id", config.deviceId)
            .apply { config.getHeaderMap()?.forEach { (k, v) -> header(k, v) } }
            .build()
        synchronized(lock) {
            // close may run between the two locked blocks and reset the state. The check makes
            // sure no socket opens then, and that only one opens.
            if (connectState != ISocket.ConnectState.CONNECTING || webSocket != null) return
            webSocket = socketClient.newWebSocket(request, SocketListener())
        }
    }

    override fun close(code: ISocket.CloseCode) {
        val socket = synchronized(lock) {
            // Calling close while disconnected does nothing. Clearing webSocket here makes the
            // listener callbacks of the closed socket ignore themselves.
            if (connectState == ISocket.ConnectState.DISCONNECT) return
            val socket = webSocket
            webSocket = null
            lastDropWasError = false
            connectState = ISocket.ConnectState.DISCONNECT
            socket
        }
        // The socket is closed and pending is failed outside the lock, so callbacks never run
        // while lock is held.
        socket?.close(code.code, null)
        failPending()
        notifyState(ISocket.ConnectState.DISCONNECT, ISocket.ConnectStateReason.INITIATIVE)
    }

    override fun addConnectStateListener(listener: ConnectStateListener) {
        connectStateListeners.addIfAbsent(listener)
    }

    override fun removeConnectStateListener(listener: ConnectStateListener) {
        connectStateListeners.remove(listener)
    }

    override fun addMessageHandler(matcher: RequestMatcher) {
        messageHandlers.addIfAbsent(matcher)
    }

    override fun removeMessageHandler(matcher: RequestMatcher) {
        messageHandlers.remove(matcher)
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> subscribe(listener: TopicListener<T>) {
        // Stored as TopicListener<Any>, so one list holds listeners of every payload type.
        topicListeners.addIfAbsent(listener as TopicListener<Any>)
    }

    override fun <T> unsubscribe(listener: TopicListener<T>) {
        topicListeners.remove(listener as TopicListener<*>)
    }

    override fun <T> getService(clazz: Class<T>): T = socketServiceFactory.create(clazz)

    private fun notifyState(state: ISocket.ConnectState, reason: ISocket.ConnectStateReason) {
        connectStateListeners.forEach(ConnectStateNotifier(state, reason))
    }

    private fun failPending() {
        // Keys are copied first, because finish removes entries while the loop runs. Each request
        // still pending gets CODE_DISCONNECT.
        pending.keys.toList().forEach { finish(it, CODE_DISCONNECT, null) }
    }

    private fun onDropped(socket: WebSocket, error: Boolean) {
        synchronized(lock) {
            // The identity check drops callbacks from a socket that close has already cleared, so
            // a stale socket cannot reset a newer one.
            if (webSocket !== socket) return
            webSocket = null
            lastDropWasError = error
            connectState = ISocket.ConnectState.DISCONNECT
        }
        failPending()
        notifyState(ISocket.ConnectState.DISCONNECT, ISocket.ConnectStateReason.CLOSE)
    }

    private fun onFrame(text: String) {
        val frame = try {
            // A frame that does not parse as a JSON object is logged and dropped.
            JsonParser.parseString(text).asJsonObject
        } catch (e: Exception) {
            AppBase.logger.error(TAG, "onMessage, bad frame:$text", e)
            return
        }
        // A primitive data is taken as its string, and an object or array as its JSON text. For
        // example, {"seqId":7,"data":{"a":1}} finishes request 7 with code 200 and data {"a":1}.
        val data = frame.get("data")?.let { if (it.isJsonPrimitive) it.asString else it.toString() }
        if (frame.has("seqId")) {
            // A reply without "code" counts as 200.
            finish(frame.get("seqId").asLong, frame.get("code")?.asInt ?: 200, data)
        } else {
            // A push without "uri" goes to topic "", and one without "data" carries "".
            dispatch(frame.get("uri")?.asString.orEmpty(), data.orEmpty(), text)
        }
    }

    /** Delivers a pushed message to the listeners of its topic, unless a message handler matches it (claims it). */
    private fun dispatch(uri: String, data: String, msg: String) {
        // any stops at the first handler that matches. That handler claims the push, so no topic
        // listener gets it.
        if (messageHandlers.any(RequestMatchFilter(uri, data, msg))) return
        // listeners set LiveData values and show pages: they run on the main thread, in arrival order
        runOnUiThread { topicListeners.filter { it.getTopic() == uri }.forEach(TopicNotifier(data, this, uri)) }
    }

    private inner class SocketListener : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            synchronized(lock) {
                // Only the current socket can set CONNECTED. A socket that close has already
                // dropped stays ignored.
                if (this@NetworkService.webSocket !== webSocket) return
                connectState = ISocket.ConnectState.CONNECTED
            }
            notifyState(ISocket.ConnectState.CONNECTED, ISocket.ConnectStateReason.INITIATIVE)
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            onFrame(text)
        }

        /**
         * The server began the close. The listeners hear DISCONNECTING, and the close is echoed
         * with the same code to finish the handshake; onClosed then drops the socket.
         */
        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            synchronized(lock) {
                if (this@NetworkService.webSocket !== webSocket) return
                connectState = ISocket.ConnectState.DISCONNECTING
            }
            notifyState(ISocket.ConnectState.DISCONNECTING, ISocket.ConnectStateReason.CLOSING)
            webSocket.close(code, null)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            // Any close code other than CloseCode.NORMAL's counts as an error drop, so the next
            // connect reports ERROR_RECONNECT.
            onDropped(webSocket, code != ISocket.CloseCode.NORMAL.code)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            AppBase.logger.error(TAG, "onFailure, e:$t")
            // A failure always counts as an error drop.
            onDropped(webSocket, true)
        }
    }

    /** HTTP services' @CoreRequest methods send core_req: 1, as socket requests do (their stats read it). */
    private object CoreRequestInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            // Retrofit tags each request with its Invocation. Requests from postRequest and fetch
            // carry no tag, so they pass unchanged.
            val core = request.tag(Invocation::class.java)?.method()?.isAnnotationPresent(CoreRequest::class.java) == true
            return chain.proceed(if (core) request.newBuilder().header("core_req", "1").build() else request)
        }
    }

    // ---- ErrorMapper ----

    override fun getErrorByServerCode(code: Int, msg: String, data: Any?, toastSeconds: Int): BaseError =
        config.getErrorByServerCode(code, msg, data, toastSeconds)

    override fun getConfig(): NetworkConfig = config

    override fun log(code: Int, msg: String?, data: Any?) = config.log(code, msg, data)

    // ---- NetworkRepository ----

    override fun getCurrentHost(): String = config.host.toHttpUrlOrNull()?.host.orEmpty()

    /**
     * Each group's current host is looked up by the host of its first node. Groups without nodes
     * are left out.
     */
    override fun getCurrentHostInfoList(): List<CurrentHostInfo> = hostGroups.getHostGroups().mapNotNull { group ->
        group.nodes.firstOrNull()?.let { CurrentHostInfo(hostGroups.getHostManager(it.host).getCurrentHost(), group) }
    }

    /** Hosts keyed by the name of the host group holding them; null for hosts in no group. */
    override fun groupByKey(host: MutableList<String>): MutableMap<String?, MutableList<String>> {
        val groups = hostGroups.getHostGroups()
        // The first group containing a host wins, and LinkedHashMap keeps the keys in first-seen
        // order. For example, ["a","b"] with only a in group G gives {G:[a], null:[b]}.
        return host.groupByTo(LinkedHashMap()) { h -> groups.firstOrNull { it.containsHost(h) }?.groupName }
    }

    /** The listener gets the current host config at once and every fetched one after. */
    override fun addListener(listener: HostConfigListener) {
        // Reading hostGroups forces its lazy setup, which starts the first fetch.
        hostGroups // built first, so the anti-ban source has started its first fetch
        antiBan.addListener(listener)
        // Added before the current config is applied, so a fetch finishing in between still
        // reaches the listener.
        antiBan.applyConfig(listener)
    }

    /** The url with its host swapped by the anti-ban replace map, when the map names it. */
    override fun resolveUrl(host: String): String {
        // An input that does not parse as a url comes back unchanged.
        val url = host.toHttpUrlOrNull() ?: return host
        val newHost = hostGroups.getReplaceHost(url.host)
        return if (newHost == url.host) host else url.newBuilder().host(newHost).build().toString()
    }

    // ---- lifecycle ----

    override fun onResume() = config.start()

    override fun onPause() = config.stop()

    override fun clear() {
        // Closes the socket with CloseCode.NORMAL. This clears the error flag and fails every
        // pending request with CODE_DISCONNECT.
        close(ISocket.CloseCode.NORMAL)
    }

    /** Frees the idle pooled connections; the client stays usable (App calls this while starting). */
    override fun release() {
        // stream and longPoll were built from apiClient with newBuilder, so they share this pool
        // and lose their idle connections too.
        apiClient.connectionPool.evictAll()
    }
}
