package com.lanlatix.weparty.start

import com.lanlatix.weparty.webview.WhiteHostManager
import org.robolectric.annotation.Config
import com.lanlatix.weparty.App
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** The JS bridge's trusted hosts, as App's bridge manager answers them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyLoad.ON)
class WhiteHostManagerTest {

    private val server = LocalServer().start()

    @After
    fun stop() = server.shutdown()

    @Test
    fun trustedUrlsMatchAListedHostOrDomainExactlyAndAddedHostsAreKept() {
        AppStart.prepare(server)
        val bridge = (RuntimeEnvironment.getApplication() as App).jsBridgeManager
        assertTrue(bridge.isTrustedUrl("https://brand-one.example/pay?x=1"))
        assertTrue(bridge.isTrustedUrl("https://m.brand-one.example/pay"))
        // a listed name inside a longer host is no match
        assertFalse(bridge.isTrustedUrl("https://brand-one.example.evil.test/pay"))
        assertFalse(bridge.isTrustedUrl("https://partner.test/page"))

        bridge.setAllowedHosts(listOf("partner.test", ""))
        assertTrue(bridge.isTrustedUrl("https://partner.test/page"))
        // the added host is stored: a manager made later trusts it from the start
        assertTrue(WhiteHostManager().isBlocked("https://partner.test/other"))
    }
}
