package com.lanlatix.weparty.start

import android.net.Uri
import android.webkit.WebView
import android.webkit.WebResourceRequest
import androidx.fragment.app.FragmentActivity
import app.cynerix.cache.OfflineH5Result
import app.cynerix.cache.UpdateResult
import com.lanlatix.frame.cynerix.OfflineH5PackageInstallTest
import com.lanlatix.frame.cynerix.offlineH5Manager
import com.lanlatix.weparty.App
import com.lanlatix.weparty.util.UrlRouter
import com.lanlatix.weparty.webview.WebViewActivity
import com.lanlatix.weparty.storage.file.FilePath
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import localserver.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import java.io.File
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.spec.PKCS8EncodedKeySpec
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Offline H5 packages in the started app: App's InitCyneRix starts the manager on the app's settings (the sniff file
 * under the debug server's URL). A package the local server publishes in a manifest signed with the test key
 * (src/test/resources/localserver, public half in res/raw/public_key.pem) is sniffed, verified, downloaded and
 * installed, and a page it lists, opened by its link, loads in the full-screen page from the installed files; a later
 * manifest signed with another key is refused.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class, shadows = [OfflineH5PackageInstallTest.StatvfsFromJavaIo::class])
@LazyApplication(LazyApplication.LazyLoad.ON)
class OfflinePackageTest {

    /** What the page's client gives the engine for [url]. */
    private fun WebView.text(url: String) = shadowOf(this).webViewClient.shouldInterceptRequest(this, object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    })?.data?.bufferedReader()?.readText()

    @Test
    fun signedPackageIsInstalledAndServesItsPage_badSignatureIsRefused() {
        val server = LocalServer().start()
        val origin = "https://h5.test/" // the pages' host (never fetched: the package serves them)
        val testKey = javaClass.getResource("/localserver/offline_h5_test_key.pem")!!.readText()
            .substringAfter("-----BEGIN PRIVATE KEY-----").substringBefore("-----END PRIVATE KEY-----").replace("\\s".toRegex(), "")
            .let { KeyFactory.getInstance("RSA").generatePrivate(PKCS8EncodedKeySpec(Base64.getDecoder().decode(it))) }
        val files = mapOf("index.html" to "<html>shop</html>".toByteArray(), "js/app.js" to "start()".toByteArray())
        server.offlineH5.publish(testKey, "shop", "1.0.0", listOf(origin + "index?projectname=shop"), files)
        AppStart.prepare(server)
        AppStart.app()
        val statuses = CopyOnWriteArrayList<UpdateResult>()
        val scope = CoroutineScope(Dispatchers.IO)
        val installed = CopyOnWriteArrayList<List<Pair<String, String>>>()
        scope.launch { offlineH5Manager.getStatusFlow().collect { statuses += it } }
        scope.launch { offlineH5Manager.getOfflinePackageListFlow().collect { list -> installed += list.map { it.packageId to it.version } } }

        // the start-up sniff takes the signed manifest, and its package is downloaded and installed
        AppStart.idleUntil(30_000) { installed.lastOrNull().orEmpty().isNotEmpty() }
        assertTrue(statuses.toString(), statuses.any { it is UpdateResult.Update })
        assertEquals(listOf("shop" to "1.0.0"), installed.last())

        // the page's /web/ link opens in the full-screen page, which loads it from the package: entry on the page host,
        // resources under /<appKey>/<package>/
        val home = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        UrlRouter.handleUrl(home, origin + "web/shop")
        val page = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(home).nextStartedActivity).setup().get().webView!!
        AppStart.idleUntil(10_000) { shadowOf(page).lastLoadedUrl != null }
        assertEquals(origin + "index?projectname=shop", shadowOf(page).lastLoadedUrl)
        val config = offlineH5Manager.getOfflineWebConfig()!!
        assertEquals("<html>shop</html>", page.text(origin + "index?projectname=shop"))
        assertEquals("start()", page.text("https://${config.envTag}/${config.appKey}/shop/js/app.js"))

        // a new manifest signed with another key is refused: nothing of it is installed, the installed package still serves
        val otherKey = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair().private
        server.offlineH5.publish(otherKey, "shop", "1.0.1", listOf(origin + "index?projectname=shop"), files)
        statuses.clear()
        offlineH5Manager.requestSniff(false)
        AppStart.idleUntil(30_000) { statuses.any { it is UpdateResult.Failed } }
        assertEquals(statuses.toString(), "Verify manifest signature failed.", (statuses.single { it is UpdateResult.Failed } as UpdateResult.Failed).reason)
        val results = mutableListOf<OfflineH5Result>()
        offlineH5Manager.matchOfflinePackage(origin + "index?projectname=shop") { results += it }
        AppStart.idleUntil(10_000) { results.isNotEmpty() }
        assertEquals("1.0.0", (results.single() as OfflineH5Result.Success.Primary).packageVersion)
        assertFalse(File(FilePath.cyneRix, "packages/shop/1.0.1").exists())
        scope.cancel()
        server.shutdown()
    }
}
