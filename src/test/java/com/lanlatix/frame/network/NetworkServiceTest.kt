/*
 * Runs the network client against a local HTTP and socket server. setUp builds the client from
 * TestConfig, which fixes the device id, maps server code 1003 to a socket-disconnect error and
 * records every logged code; setUp also records every socket state change. The tests cover typed
 * API results and errors with common headers, and host choice from a stored anti-ban config
 * through weighted groups, host replacement and a DNS map. They also cover HttpsDns failure modes,
 * socket connect, ping, topic delivery and reconnect, and message handlers that claim pushes
 * before topic listeners see them.
 */
package com.lanlatix.frame.network

import android.os.Looper
import com.lanlatix.frame.base.BaseError
import com.lanlatix.frame.base.NetworkHttpStatusNoSuccessError
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.network.ban.NetAntiBanManager
import com.lanlatix.frame.network.ban.data.HostGroup
import com.lanlatix.frame.network.data.NetworkSocketDisconnectError
import com.lanlatix.frame.network.dns.HttpsDns
import com.lanlatix.frame.network.sp.NetPref
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.deviceidservice.DeviceIdApi
import com.lanlatix.weparty.deviceidservice.UpdateDeviceIdRequest
import com.lanlatix.weparty.network.PingReq
import com.lanlatix.weparty.network.PingRes
import com.lanlatix.weparty.network.PingService
import host.config.HostConfigListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import localserver.ApiError
import localserver.LocalNetworkConfig
import localserver.LocalServer
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

@RunWith(RobolectricTestRunner::class)
class NetworkServiceTest {
    private lateinit var server: LocalServer
    private lateinit var client: NetworkClient
    /**
     * Written by the connect-state listener and read by the test thread, hence the concurrent
     * list.
     */
    private val states = CopyOnWriteArrayList<ISocket.ConnectState>()
    private val logged = CopyOnWriteArrayList<Int>()

    @Before
    fun setUp() {
        AppUtil.init(RuntimeEnvironment.getApplication())
        server = LocalServer().start()
        client = NetworkService.create(TestConfig(server.httpUrl, server.socketUrl, logged))
        client.addConnectStateListener { state, _ -> states.add(state) }
    }

    @After
    fun tearDown() {
        client.clear()
        server.shutdown()
    }

    /**
     * Polls every 10 ms for up to 5 s, then asserts, so a timeout reports the last state seen.
     */
    private fun awaitState(state: ISocket.ConnectState) {
        val end = System.currentTimeMillis() + 5000
        while (client.getConnectState() != state && System.currentTimeMillis() < end) Thread.sleep(10)
        assertEquals(state, client.getConnectState())
    }

    /**
     * Only deviceId, androidId and the "android" field vary; every other field is empty.
     */
    private fun request(deviceId: String, androidId: String) =
        UpdateDeviceIdRequest(deviceId, "", "android", "", androidId, "", "", "")

    @Test
    fun apiServiceSendsJsonBodyAndReturnsTypedResultOrError() = runBlocking {
        val api = client.createService(DeviceIdApi::class.java)

        val first = api.updateDeviceId(request("dev-1", "a-1")) as Result2.Success
        assertEquals("dev-1", first.data.data)
        // The header checks read the first request the server recorded.
        assertEquals("1", server.httpHeaders.first()["core_req"])
        // common params from the config go on every API request
        assertEquals("com.lanlatix.weparty", server.httpHeaders.first()["package_name"])
        assertEquals("device-1", server.httpHeaders.first()["device_id"])
        assertEquals("US", server.httpHeaders.first()["region"])
        // the server keeps the first id it saw for the device
        val again = api.updateDeviceId(request("dev-2", "a-1")) as Result2.Success
        assertEquals("dev-1", again.data.data)

        val error = (api.updateDeviceId(request("", "a-2")) as Result2.Failure).error
        assertEquals(400, error.serverCode)
        assertEquals("deviceId is empty", error.msg)
        // The 400 is logged exactly once, so the two successful calls logged no code.
        assertEquals(listOf(400), logged)

        // The route now throws, and the client surfaces the result as
        // NetworkHttpStatusNoSuccessError rather than as a server code.
        server.http("account/updateDeviceId") { throw IllegalStateException("down") }
        val failed = api.updateDeviceId(request("dev-3", "a-3")) as Result2.Failure
        assertTrue(failed.error is NetworkHttpStatusNoSuccessError)
    }

    @Test
    fun apiRequestsFollowTheStoredHostGroupsReplaceAndDnsMaps() = runBlocking {
        val live = server.httpUrl.toHttpUrl()
        // nothing listens on this loopback address: a request sent there would be refused
        val dead = live.newBuilder().host("127.0.0.2").build()
        // the anti-ban config a previous fetch stored: the API host's group prefers the live host
        NetPref.netAntiBanConfig = """{"hosts":[{"group_name":"api","nodes":[
            {"host":"127.0.0.2","weight":1},{"host":"${live.host}","weight":10}]}],
            "replace":{"127.0.0.3":"${live.host}"},"dns":{"api.invalid":"${InetAddress.getByName(live.host).hostAddress}"}}"""
        // The client is rebuilt after the config is stored, with the dead host as its base URL, so
        // the success below can only come through the stored api group.
        client.clear()
        client = NetworkService.create(LocalNetworkConfig(dead.toString(), server.socketUrl))
        val groups = CopyOnWriteArrayList<String>()
        client.addListener(object : HostConfigListener {
            override fun updateHostGroups(hosts: List<HostGroup>) { groups.addAll(hosts.map { it.groupName }) }
        })

        val ok = client.createService(DeviceIdApi::class.java).updateDeviceId(request("dev-9", "a-9")) as Result2.Success
        assertEquals("dev-9", ok.data.data)
        // The host-config listener is told of the api group exactly once.
        assertEquals(listOf("api"), groups)
        // groupByKey files the live host under "api" and the unknown host under the null key.
        assertEquals(mapOf("api" to listOf(live.host), null to listOf("other.example")),
            client.groupByKey(mutableListOf(live.host, "other.example")))
        assertEquals("http://${live.host}:1/x", client.resolveUrl("http://127.0.0.3:1/x"))
        assertEquals("http://127.0.0.4:1/x", client.resolveUrl("http://127.0.0.4:1/x"))

        // a host the system DNS can't resolve is reached at the address the DNS map gives it
        client.clear()
        // Names under .invalid never resolve through system DNS, so this request works only
        // through the stored DNS map.
        client = NetworkService.create(LocalNetworkConfig(live.newBuilder().host("api.invalid").build().toString(), server.socketUrl))
        val unresolved = client.createService(DeviceIdApi::class.java)
        val viaDnsMap = unresolved.updateDeviceId(request("dev-8", "a-8")) as Result2.Success
        assertEquals("dev-8", viaDnsMap.data.data)
    }

    @Test
    fun httpsDnsFailsForAHostNeitherTheSystemNorThePresetMapResolves() {
        val dns = HttpsDns(OkHttpClient(), NetAntiBanManager(LocalNetworkConfig(server.httpUrl, server.socketUrl)))
        // nowhere.invalid is neither resolvable by system DNS nor in any stored map, so lookup
        // throws UnknownHostException.
        assertThrows(UnknownHostException::class.java) { dns.lookup("nowhere.invalid") }
    }

    @Test
    fun httpsDnsWhoseScopeIsCancelledFailsEachLookupInsteadOfWaitingForever() {
        // a stored config that turns DoH on, with one DoH server
        NetPref.netAntiBanConfig = """{"doh_min_version":0,"doh_bootstrap_ips":{"127.0.0.1":["127.0.0.1"]}}"""
        val dns = HttpsDns(OkHttpClient(), NetAntiBanManager(LocalNetworkConfig(server.httpUrl, server.socketUrl)))
        // HttpsDns is cancelled as a coroutine scope before any lookup runs.
        dns.cancel()
        repeat(2) {
            // Each lookup runs on the common pool and must end within 5 s with
            // UnknownHostException; a second round shows the first failure left nothing hanging.
            val lookup = CompletableFuture.supplyAsync { runCatching { dns.lookup("api.invalid") }.exceptionOrNull() }
            assertTrue(lookup.get(5, TimeUnit.SECONDS) is UnknownHostException)
        }
    }

    @Test
    fun socketConnectsPingsDeliversTopicsAndReconnects() = runBlocking {
        val ping = client.getService(PingService::class.java)
        // The map is sent as userOnlineStatus, as the frame check below reads it back.
        val req = PingReq(mapOf(0 to "1"), 1)
        // not connected: the request fails at once
        assertTrue((ping.ping(req) as Result2.Failure).error is NetworkSocketDisconnectError)

        client.connect()
        awaitState(ISocket.ConnectState.CONNECTED)
        // Connecting makes exactly one handshake, carrying token "token-1".
        assertEquals("token-1", server.handshakes.single()["token"])

        server.pingIntervalMs = 2500
        val pong = withTimeout(5000) { ping.ping(req) } as Result2.Success
        // The interval the server was set to (2500) comes back in the pong.
        assertEquals(2500L, pong.data.data!!.interval)
        assertEquals(1, server.pings.size)
        val sent = server.socketFrames.single().getAsJsonObject("msg")
        assertEquals("PING", sent["uri"].asString)
        assertEquals("1", sent.getAsJsonObject("data").getAsJsonObject("userOnlineStatus")["0"].asString)
        // 1001 is not 1003, so TestConfig turns it into a BaseError that keeps the server's code
        // and message.
        server.socket("PING") { throw ApiError(1001, "busy") }
        val busy = (withTimeout(5000) { ping.ping(req) } as Result2.Failure).error
        assertEquals(1001, busy.serverCode)
        assertEquals("busy", busy.msg)

        // a pushed topic reaches its listener with its decoded type
        val topic = async(Dispatchers.IO) { client.listenNotify<PingRes>("ROOM_STATE").first() }
        withTimeout(5000) {
            while (!topic.isCompleted) {
                server.push("ROOM_STATE", PingRes(interval = 0, inRoomId = 77))
                delay(100)
                shadowOf(Looper.getMainLooper()).idle()
            }
        }
        assertEquals(77L, topic.await().inRoomId)

        // the server drops the socket: DISCONNECT, then a new connect comes back
        server.dropSockets()
        awaitState(ISocket.ConnectState.DISCONNECT)
        client.connect()
        awaitState(ISocket.ConnectState.CONNECTED)
        assertEquals(2, server.handshakes.size)
        // The last two states are CONNECTING then CONNECTED, and DISCONNECT was recorded earlier.
        assertEquals(
            listOf(ISocket.ConnectState.CONNECTING, ISocket.ConnectState.CONNECTED),
            states.takeLast(2)
        )
        assertTrue(states.contains(ISocket.ConnectState.DISCONNECT))
    }

    @Test
    fun pushesAMessageHandlerMatchesAreClaimedAndNotDelivered() = runBlocking {
        val claim = AtomicBoolean(true)
        // The handler's return value claims the push: true keeps it from the topic listener.
        client.addMessageHandler { _, _, _ -> claim.get() }
        val received = CopyOnWriteArrayList<PingRes>()
        client.subscribe(object : TopicListener<PingRes> {
            override fun onData(data: PingRes) { received.add(data) }
            override fun getTopic() = "ROOM_STATE"
            override fun accepts(data: PingRes) = true
        })
        client.connect()
        awaitState(ISocket.ConnectState.CONNECTED)

        // the reply to a PING comes after the claimed push: it has been read before the handler lets go
        server.push("ROOM_STATE", PingRes(1, 1))
        val ping = client.getService(PingService::class.java)
        withTimeout(5000) { ping.ping(PingReq(emptyMap(), 0)) }

        claim.set(false)
        server.push("ROOM_STATE", PingRes(2, 2))
        val end = System.currentTimeMillis() + 5000
        while (received.isEmpty() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        // Only the push sent after the claim was released reaches the listener, so received holds
        // inRoomId 2 alone.
        assertEquals(listOf(2L), received.map { it.inRoomId })
    }

    private class TestConfig(
        host: String,
        secretKey: String,
        private val logged: MutableList<Int>
    ) : LocalNetworkConfig(host, secretKey) {
        override val deviceId = "device-1"
        /**
         * Server code 1003 becomes NetworkSocketDisconnectError; any other code becomes a
         * BaseError built from the name, code and data.
         */
        override fun getErrorByServerCode(errorCode: Int, errorName: String, data: Any?, retry: Int): BaseError =
            if (errorCode == 1003) NetworkSocketDisconnectError() else BaseError(errorName, errorCode, data)
        override fun log(code: Int, msg: String?, message: Any?) { logged.add(code) }
    }
}
