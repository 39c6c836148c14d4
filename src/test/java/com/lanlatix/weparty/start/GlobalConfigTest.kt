/*
 * Seeds the server with one global config type, starts the app and registers a listener for that
 * type. Turning the manager on triggers the first fetch, which must reach the listener, the
 * in-memory cache and the local store. The server value is then changed and the main looper clock
 * is moved on by 15 minutes, which must bring the new value into the cache.
 */
package com.lanlatix.weparty.start

import com.lanlatix.weparty.config.GlobalConfigType
import com.lanlatix.weparty.config.globalConfigManager
import com.lanlatix.weparty.config.ConfigChangeListener
import com.lanlatix.weparty.config.GlobalConfigLocalService
import com.lanlatix.weparty.App
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/** Global config sync: once enabled, every type is fetched from the server, cached, handed to its listeners and refreshed every 15 minutes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class GlobalConfigTest {
    private val server = LocalServer().start()

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun enabledSyncFetchesCachesNotifiesAndRefreshes() {
        val type = GlobalConfigType.GLOBAL_APM_CONFIG
        // Keyed by the type's value; each list entry is one raw JSON config string.
        server.globalConfigs[type.value] = listOf("""{"systemInfoPlugin":true}""")
        AppStart.prepare(server)
        // The cast also forces the lazily loaded App to start.
        RuntimeEnvironment.getApplication() as App
        // The listener may run on another thread while the test thread polls, so a concurrent list
        // is used.
        val heard = CopyOnWriteArrayList<List<String>>()
        globalConfigManager.addConfigListener(type, object : ConfigChangeListener {
            override fun onConfigChanged(type: GlobalConfigType, list: List<String>) {
                heard.add(list)
            }
        })
        // Nothing is fetched until the manager is enabled, so the listener is registered first in
        // order not to miss the first result.
        globalConfigManager.isEnabled = true
        AppStart.idleUntil(15_000) { heard.isNotEmpty() }
        assertEquals(listOf("""{"systemInfoPlugin":true}"""), heard.first())
        assertEquals(heard.first(), globalConfigManager.getCachedConfigs(type))
        // kept for the next start
        assertEquals(true, GlobalConfigLocalService.configMap.contains("systemInfoPlugin"))

        // 15 minutes on, the refresh brings the server's new value
        server.globalConfigs[type.value] = listOf("""{"systemInfoPlugin":false}""")
        // Moving the looper clock fires the refresh that was scheduled for 15 minutes on; the
        // fetch then completes in the background, so the next line polls.
        ShadowLooper.idleMainLooper(15, TimeUnit.MINUTES)
        // single() requires that the delivered list holds exactly one config.
        AppStart.idleUntil(15_000) { heard.any { it.single().contains("false") } }
        assertEquals(listOf("""{"systemInfoPlugin":false}"""), globalConfigManager.getCachedConfigs(type))
    }
}
