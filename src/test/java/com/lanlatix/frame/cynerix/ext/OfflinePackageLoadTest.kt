/*
 * Checks loadUrlWithOfflinePackageMatch on a WebView. A /web/<project> url is loaded under its
 * rewritten form. When an installed package lists that form, the two asset loaders handed back
 * serve the package's entry for the page host and its files from disk. The package comes from
 * OfflineH5MatchTest.install, and the shared offlineH5Manager is initialized over that folder. The
 * test polls until all three load callbacks have fired, then queries the loaders directly.
 */
package com.lanlatix.frame.cynerix.ext

import android.net.Uri
import android.os.Looper
import android.webkit.WebView
import androidx.webkit.WebViewAssetLoader
import com.lanlatix.frame.cynerix.OfflineH5MatchTest
import com.lanlatix.frame.cynerix.OfflineH5PackageInstallTest
import com.lanlatix.frame.cynerix.offlineH5Manager
import com.lanlatix.frame.statistics.NoReports
import com.lanlatix.frame.statistics.report.setStatConfigInitiator
import com.lanlatix.frame.util.AppUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** A page whose url an installed offline package lists is served to the WebView from that package's files. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [OfflineH5PackageInstallTest.StatvfsFromJavaIo::class])
class OfflinePackageLoadTest {

    @get:Rule
    val tmp = TemporaryFolder()

    /**
     * Reads the loader's response body as text, or gives null when the loader does not handle the
     * url.
     */
    private fun WebViewAssetLoader.text(url: String) =
        shouldInterceptRequest(Uri.parse(url))?.data?.bufferedReader()?.readText()

    @Test
    fun webUrlOfAnInstalledPackageLoadsItsEntryAndResourcesFromDisk() {
        AppUtil.init(RuntimeEnvironment.getApplication())
        setStatConfigInitiator { NoReports }
        val root = tmp.newFolder("offline")
        val dir = OfflineH5MatchTest.install(root, "shop", "2.0.1", "https://h5.test/index?projectname=shop")
        File(dir, "index.html").writeText("<html>shop</html>")
        File(dir, "js").mkdirs()
        File(dir, "js/app.js").writeText("start()")
        offlineH5Manager.initialize(OfflineH5MatchTest.Settings(root.absolutePath))
        val webView = WebView(RuntimeEnvironment.getApplication())

        val loaded = mutableListOf<String>()
        var loaders: Pair<WebViewAssetLoader, WebViewAssetLoader>? = null
        // d and f are kept as the domain loader and the file loader. For the unlisted page below,
        // any call of that callback fails the test.
        webView.loadUrlWithOfflinePackageMatch("https://h5.test/web/shop", { loaded += it }, { d, f -> loaders = d to f }) { true }
        webView.loadUrlWithOfflinePackageMatch("https://h5.test/web/other", { loaded += it }, { _, _ -> error("no package lists this page") }) { true }
        val escaped = mutableListOf<String>()
        webView.loadUrlWithOfflinePackageMatch("https://h5.test/web/other?name=Tom%20%26%20Jerry", { escaped += it }, { _, _ -> }) { true }
        val end = System.currentTimeMillis() + 10_000
        // Both plain loads and the escaped load must report before the checks run, within at most
        // 10 s.
        while (loaded.size < 2 || escaped.isEmpty()) {
            check(System.currentTimeMillis() < end) { "page never loaded" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        // the /web/<project> url is loaded under its rewritten form, whether a package serves it or not
        assertEquals(setOf("https://h5.test/index?projectname=shop", "https://h5.test/index?projectname=other"), loaded.toSet())
        // its query is carried over as it was escaped: the escaped "&" stays inside the one parameter
        assertEquals(listOf("https://h5.test/index?projectname=other&name=Tom%20%26%20Jerry"), escaped)
        // !! fails here if the loader callback for the shop page never ran.
        val (domain, files) = loaders!!
        // every path of the page host answers with the package's entry file; resources under /<appKey>/<package>/
        assertEquals("<html>shop</html>", domain.text("https://h5.test/index?projectname=shop"))
        assertEquals("<html>shop</html>", domain.text("https://h5.test/deep/link"))
        // Host h5-test and first segment app match the envTag and appKey in Settings, so
        // shop/js/app.js is the file under the package folder.
        assertEquals("start()", files.text("https://h5-test/app/shop/js/app.js"))
        assertNull(files.text("https://h5-test/app/other/js/app.js"))
        assertNull(domain.text("https://elsewhere.test/index"))
    }
}
