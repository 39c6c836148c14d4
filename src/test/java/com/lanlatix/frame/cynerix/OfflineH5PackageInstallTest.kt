/*
 * Checks OfflineH5PackageController end to end over a real folder. A package that is neither
 * installed nor downloaded is handed to the repository for download. A downloaded zip whose md5
 * matches the manifest is unpacked and recorded, and one whose md5 differs leaves no folder.
 * Downloads stands in for the download service and captures the listener the controller registers,
 * so the test can announce a finished download itself. The zip is made at the path the storage
 * controller names, and it is hidden by renaming until the download is announced.
 */
package com.lanlatix.frame.cynerix

import com.lanlatix.frame.statistics.NoReports
import android.os.Looper
import app.cynerix.cache.OfflinePackage
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.cynerix.download.DownloadListener
import com.lanlatix.frame.cynerix.download.OfflinePackageRepository
import com.lanlatix.frame.cynerix.install.OfflineH5PackageController
import com.lanlatix.frame.cynerix.storage.OfflineH5StorageController
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import android.system.Os
import android.system.StructStatVfs
import com.lanlatix.frame.statistics.report.setStatConfigInitiator
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.security.MessageDigest
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [OfflineH5PackageInstallTest.StatvfsFromJavaIo::class])
class OfflineH5PackageInstallTest {

    /** Robolectric's libcore answers statvfs with null; this reads the same numbers through java.io. */
    @Implements(Os::class)
    class StatvfsFromJavaIo {
        companion object {
            @JvmStatic
            @Implementation
            fun statvfs(path: String): StructStatVfs {
                val f = File(path)
                return StructStatVfs(1, 1, f.totalSpace, f.freeSpace, f.usableSpace, 0, 0, 0, 0, 0, 255)
            }
        }
    }

    @get:Rule
    val tmp = TemporaryFolder()

    /** Hands each package asked for to the test, as the download service would. */
    private class Downloads : OfflinePackageRepository {
        val asked = mutableListOf<OfflinePackage>()
        // lateinit: reading it before the controller has registered a listener throws.
        lateinit var listener: DownloadListener
        override suspend fun fetchJsonString(url: String): Result2<String> = Result2.Success("")
        override fun downloadOfflinePackage(offlinePackage: OfflinePackage) { asked += offlinePackage }
        override fun observePackages(): Flow<Map<String, OfflinePackage>> = emptyFlow()
        override fun observeOfflinePackages(): Flow<Map<String, OfflinePackage>> = emptyFlow()
        override suspend fun resolveLocalPath(packageId: String, url: String): String? = null
        override fun registerDownloadListener(downloadListener: DownloadListener) { listener = downloadListener }
    }

    /**
     * Produces lowercase hex with two digits per byte, so a 16-byte MD5 becomes 32 characters; a
     * byte of -1 is written as ff.
     */
    private fun md5(bytes: ByteArray) = MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }

    /**
     * Fails after 10 s. Each round runs the tasks posted to the main looper, then gives other
     * threads 10 ms.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * Writes one zip entry per map key; use closes the stream even if a write throws.
     */
    private fun zip(target: File, files: Map<String, ByteArray>) {
        target.parentFile?.mkdirs()
        ZipOutputStream(target.outputStream()).use { out ->
            files.forEach { (name, bytes) ->
                out.putNextEntry(ZipEntry(name))
                out.write(bytes)
                out.closeEntry()
            }
        }
    }

    private fun pkg(md5: String) = OfflinePackage(
        id = "game", version = "1.0.2", url = "https://cdn.test/game-1.0.2.zip", status = "actived", size = 0,
        md5 = md5, dependencies = emptyList(), minClientVersion = 0, downloadStrategy = "all", priority = 8,
        fallbackUrl = "", pageUrls = listOf("https://h5.test/web/game/index.html")
    )


    @Test
    fun downloadedPackageIsVerifiedUnpackedAndRecorded_badZipIsRefused() {
        setStatConfigInitiator { NoReports }
        val storage = OfflineH5StorageController(tmp.newFolder("offline").absolutePath, 50L * 1024 * 1024)
        val downloads = Downloads()
        val installer = OfflineH5PackageController(storage, downloads)

        val index = "<html>game</html>".toByteArray()
        // Built before the zip, because its resource list carries the md5 of index.html.
        val packInfo = """{"id":"game","name":"game","runtime":{"mainEntry":"index.html","routes":[]},
            |"dependencies":[],"resources":[{"file":"./index.html","fileMd5":"${md5(index)}"}],
            |"permissions":[],"lastUsedTime":0}""".trimMargin().toByteArray()
        val zipFile = File(storage.resolveUrl("game", "1.0.2"))
        zip(zipFile, mapOf("index.html" to index, "pack-info.json" to packInfo))
        // The manifest md5 is taken from the finished zip's bytes, so it can only be computed
        // after the zip is closed.
        val good = pkg(md5(zipFile.readBytes()))

        // not installed and not downloaded: the package is handed to the download service
        zipFile.renameTo(File(zipFile.path + ".hold"))
        installer.onPackagesReady(listOf(good))
        waitFor("download request") { downloads.asked.isNotEmpty() }
        assertEquals(good, downloads.asked.single())

        // the download lands: md5 checked, unpacked, resources checked, recorded as installed
        File(zipFile.path + ".hold").renameTo(zipFile)
        downloads.listener.onPackageDownloaded(good)
        val dir = File(storage.buildFilePath("game", "1.0.2"))
        // once its resources check out, the version is activated: its pack-info gets a last-used time
        waitFor("install") { File(dir, "pack-info.json").let { it.exists() && !it.readText().contains("\"lastUsedTime\":0") } }
        assertTrue(File(dir, "index.html").readBytes().contentEquals(index))
        // No <version>_temp folder may remain beside the installed one.
        assertFalse(File(storage.buildFilePath("game", "1.0.2") + "_temp").exists())

        // a zip whose md5 is not the manifest's is not unpacked
        zip(File(storage.resolveUrl("game", "1.0.3")), mapOf("index.html" to index, "pack-info.json" to packInfo))
        val bad = pkg("0".repeat(32)).copy(version = "1.0.3")
        downloads.listener.onPackageDownloaded(bad)
        // No event signals a refusal, so the test lets about a second pass (100 rounds of idling
        // plus 10 ms sleeps) before checking that no folder was made.
        repeat(100) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertFalse(File(storage.buildFilePath("game", "1.0.3")).exists())
    }
}
