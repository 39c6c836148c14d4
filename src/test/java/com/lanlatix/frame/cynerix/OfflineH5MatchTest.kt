/*
 * Checks OfflineH5Manager against packages that are either already on disk or only listed. A url
 * listed in the installed manifest resolves to the package folder and its entry file, and an
 * unlisted url fails. Installing a listed but missing package asks the downloader for a zip.
 * install writes the layout an installed package has, and Settings hands the manager that folder.
 * Each test polls its callbacks while idling the main looper, because the results arrive
 * asynchronously.
 */
package com.lanlatix.frame.cynerix

import com.lanlatix.frame.statistics.NoReports
import android.os.Looper
import app.config5.AppConfig
import app.cynerix.cache.OfflineH5Result
import com.lanlatix.frame.download.DownloadController
import com.lanlatix.frame.download.task.Task
import com.lanlatix.frame.statistics.report.setStatConfigInitiator
import com.lanlatix.frame.util.AppUtil
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [OfflineH5PackageInstallTest.StatvfsFromJavaIo::class])
class OfflineH5MatchTest {

    @get:Rule
    val tmp = TemporaryFolder()


    /** No downloads happen in this test: the package is already installed. */
    internal object NoDownloads : DownloadController {
        override fun addTask(task: Task) = Unit
        override fun addTaskFirst(task: Task) = Unit
        override fun findTask(taskId: String): Task? = null
        override fun cancelTask(taskId: String) = Unit
        override fun cancelAll() = Unit
        // Answers as if no task exists. The second test keeps these defaults and overrides only
        // addTask, through delegation.
        override fun hasTask(taskId: String) = false
        override fun removeTask(taskId: String) = Unit
        override fun clearAll() = Unit
    }

    /**
     * One AppConfig for all the offline tests: the offline root folder travels in channel, and
     * downloads go to NoDownloads unless a test overrides downloader.
     */
    internal class Settings(root: String) : AppConfig {
        override val downloader: DownloadController = NoDownloads
        override val baseUrl = "http://localhost:9/sniff.json"
        override val appKey = "app"
        override val envTag = "h5-test"
        override val versionCode = 50L * 1024 * 1024
        override val channel = root
        override val httpClient = OkHttpClient()
    }

    companion object {
        /** Writes [root]'s manifest listing one installed package [id] whose entry is index.html; returns its folder. */
        internal fun install(root: File, id: String, version: String, pageUrl: String): File {
            // writeText replaces any earlier manifest, so after each call only this one package is
            // listed. trimMargin strips the indentation up to each | character, and the line
            // breaks left behind are plain JSON whitespace.
            File(root, "manifest.json").writeText(
                """{"appName":"app","publishTime":"2026-12-01T00:00:00Z","version":"7","packages":[
                  |{"id":"$id","version":"$version","url":"","status":"actived","size":0,"md5":"","dependencies":[],
                  |"versioncode":0,"downloadStrategy":"all","priority":8,"fallbackUrl":"",
                  |"pageUrls":["$pageUrl"]}]}""".trimMargin()
            )
            // The layout is packages/<id>/<version>, for example packages/game/1.0.2, and the
            // folder is created before pack-info.json is written into it.
            val dir = File(root, "packages/$id/$version").apply { mkdirs() }
            File(dir, "pack-info.json").writeText(
                """{"id":"$id","name":"$id","runtime":{"mainEntry":"index.html","routes":[]},"dependencies":[],
                  |"resources":[{"file":"./index.html","fileMd5":""}],"permissions":[],"lastUsedTime":1}""".trimMargin()
            )
            return dir
        }
    }

    @Test
    fun urlOfAManifestPageIsServedFromItsInstalledPackage() {
        AppUtil.init(RuntimeEnvironment.getApplication())
        setStatConfigInitiator { NoReports }
        val root = tmp.newFolder("offline")
        val dir = install(root, "game", "1.0.2", "https://h5.test/web/game/index.html")
        File(dir, "index.html").writeText("<html>game</html>")

        val manager = OfflineH5Manager()
        manager.initialize(Settings(root.absolutePath))
        val results = mutableListOf<OfflineH5Result>()
        // Both lookups start before any result is read. The results are picked out by type below,
        // so their order of arrival does not matter.
        manager.matchOfflinePackage("https://h5.test/web/game/index.html") { results += it }
        manager.matchOfflinePackage("https://h5.test/web/other/index.html") { results += it }
        val end = System.currentTimeMillis() + 10_000
        // Waits up to 10 s for both callbacks, idling the main looper each round so results posted
        // there get delivered.
        while (results.size < 2) {
            check(System.currentTimeMillis() < end) { "no match result" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        val hit = results.filterIsInstance<OfflineH5Result.Success.Primary>().single()
        assertEquals("game" to dir.absolutePath, hit.mainPackageDir)
        assertEquals("index.html", hit.mainEntry)
        assertTrue(File(hit.mainPackageDir.second, hit.mainEntry).exists())
        assertTrue(results.any { it is OfflineH5Result.Failed && it.url.endsWith("/other/index.html") })
    }

    @Test
    fun installPackageTakesTheManifestsVersionToItsDownload() {
        AppUtil.init(RuntimeEnvironment.getApplication())
        setStatConfigInitiator { NoReports }
        val root = tmp.newFolder("offline")
        // listed in the manifest, not on disk yet
        install(root, "game", "1.0.2", "https://h5.test/web/game/index.html").deleteRecursively()
        val asked = CopyOnWriteArrayList<String>()
        // CopyOnWriteArrayList is used because addTask may be called off the test thread; every
        // other method falls through to NoDownloads.
        val downloads = object : DownloadController by NoDownloads { override fun addTask(task: Task) { asked += task.savePath } }

        val manager = OfflineH5Manager()
        manager.initialize(object : AppConfig by Settings(root.absolutePath) { override val downloader = downloads })
        manager.installPackage("game", "1.0.2")
        val end = System.currentTimeMillis() + 10_000
        while (asked.isEmpty()) {
            check(System.currentTimeMillis() < end) { "no download asked for" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // The download target follows zips/<id>_<version>.zip under the root, here
        // zips/game_1.0.2.zip.
        assertEquals(File(root, "zips/game_1.0.2.zip").absolutePath, asked.single())
    }
}
