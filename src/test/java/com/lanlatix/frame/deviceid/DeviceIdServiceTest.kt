/*
 * Checks the device-id service end to end against a local HTTP server, through a DeviceIdConfig
 * that sends each UpdateDeviceIdRequest through the NetworkClient's DeviceIdApi and records it in
 * sent. setUp must run first: it initialises AppUtil, starts the server and builds the client that
 * config reads at call time, so reassigning client redirects later calls. The one test runs a
 * failed start, then a successful start against a fresh server, then a start that must be answered
 * from the stored id. At each step it checks the request count and the resetDeviceId calls.
 */
package com.lanlatix.frame.deviceid

import android.os.Looper
import com.google.gson.Gson
import com.lanlatix.frame.base.CommonDataNullError
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.network.NetworkClient
import com.lanlatix.frame.network.NetworkService
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.deviceidservice.DeviceIdApi
import com.lanlatix.weparty.deviceidservice.UpdateDeviceIdRequest
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import localserver.LocalNetworkConfig
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The app's DeviceIdServiceConfig in small: DeviceIdApi through NetworkService to the local server. */
@RunWith(RobolectricTestRunner::class)
class DeviceIdServiceTest {
    private lateinit var server: LocalServer
    private lateinit var client: NetworkClient
    /**
     * Every request built by updateDeviceId, in call order; the test uses its size to count server
     * round trips.
     */
    private val sent = mutableListOf<UpdateDeviceIdRequest>()
    /**
     * Counts the service's calls to resetDeviceId.
     */
    private var resets = 0

    private val config = object : DeviceIdConfig {
        override suspend fun loadLocalDeviceId() = ""

        override suspend fun updateDeviceId(
            deviceId: String, oldDeviceId: String, gaid: String, androidId: String,
            mac: String, normalDeviceInfo: String, advanceDeviceInfo: String
        ): Result2<String> {
            // The platform field is fixed to "android"; every other field is passed on as given.
            val request = UpdateDeviceIdRequest(deviceId, oldDeviceId, "android", gaid, androidId, mac, normalDeviceInfo, advanceDeviceInfo)
            sent += request
            // A non-empty inner data string becomes Success with that id, null or empty data
            // becomes Failure(CommonDataNullError), and a Failure from the API is passed on
            // unchanged.
            return when (val result = client.createService(DeviceIdApi::class.java).updateDeviceId(request)) {
                is Result2.Success -> result.data.data?.takeIf { it.isNotEmpty() }?.let { Result2.Success(it) }
                    ?: Result2.Failure(CommonDataNullError())
                is Result2.Failure -> result
            }
        }

        override fun resetDeviceId() { resets++ }
    }

    @Before
    fun setUp() {
        AppUtil.init(RuntimeEnvironment.getApplication())
        server = LocalServer().start()
        client = NetworkService.create(LocalNetworkConfig(server.httpUrl))
    }

    @After
    fun tearDown() {
        client.release()
        server.shutdown()
    }

    @OptIn(DelicateCoroutinesApi::class)
    private fun <T> await(block: suspend () -> T): T {
        // Unconfined starts the block on the calling thread up to its first suspension; the loop
        // then drains the Robolectric main looper every 5 ms so work posted there can resume it,
        // and gives up after 10 s.
        val result: Deferred<T> = GlobalScope.async(Dispatchers.Unconfined) { block() }
        val end = System.currentTimeMillis() + 10_000
        while (!result.isCompleted && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // getCompleted throws if the block has not finished by the deadline, so a stuck call fails
        // the test instead of hanging it.
        return result.getCompleted()
    }

    @Test
    fun idComesFromTheServerOnceThenFromTheCache() {
        // DeviceIdStore keeps the stored id for the whole run, so one test walks the whole way.
        server.http("account/updateDeviceId") { throw IllegalStateException("down") }
        val failing = createDeviceIdService(config)
        // With the endpoint throwing, the service returns an empty id and does not reset.
        assertEquals("", await { failing.fetchCachedDeviceId() })
        assertEquals(0, resets)

        // Replaces the server so the throwing handler is gone; config picks up the new client on
        // its next call.
        client.release()
        server.shutdown()
        server = LocalServer().start()
        client = NetworkService.create(LocalNetworkConfig(server.httpUrl))
        val service = createDeviceIdService(config)
        val id = await { service.fetchCachedDeviceId() }
        assertTrue(id.startsWith("dev-"))
        // One request comes from the failed start and one from this start.
        assertEquals(2, sent.size)
        // the first start sends the id the device computed itself
        assertEquals(service.getLegacyDeviceId(), Gson().toJsonTree(sent[1]).asJsonObject["oldDeviceId"].asString)
        assertEquals(1, resets)

        // a new service (next start) reads the stored id without asking the server
        val again = createDeviceIdService(config)
        assertEquals(id, await { again.fetchCachedDeviceId() })
        // The count is unchanged, so the third service made no request.
        assertEquals(2, sent.size)
    }
}
