/*
 * Checks that a server-pushed REPORT_USERLOG notification makes LogService zip the dated log files
 * inside the requested time window and hand the zip to object storage. Each test starts a local
 * server and a socket client. The storage stub reads the entry names out of each uploaded zip and
 * can be switched to fail. The test first pushes while storage is down and expects no upload and
 * the log still present. It then pushes again and checks the single upload's key and entries, that
 * the sent file is deleted while the out-of-range and undated files stay, and that no zip of that
 * key is left behind.
 */
package com.lanlatix.frame.log

import android.os.Looper
import app.im.log.SessionContext
import com.lanlatix.frame.base.CommonDataNullError
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.log.data.ReportLogType
import com.lanlatix.frame.log.manager.LogService
import com.lanlatix.frame.network.ISocket
import com.lanlatix.frame.network.NetworkClient
import com.lanlatix.frame.network.NetworkService
import com.lanlatix.frame.oss.IOssService
import com.lanlatix.frame.oss.data.UploadFile
import com.lanlatix.frame.storage.file.getLogPath
import com.lanlatix.frame.storage.file.getXlogZipPath
import com.lanlatix.frame.util.AppUtil
import localserver.LocalNetworkConfig
import localserver.LocalServer
import logimpl.XlogLoggerImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import upload.UploadConfig
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import java.util.zip.ZipFile

@RunWith(RobolectricTestRunner::class)
class LogUploadTest {
    private lateinit var server: LocalServer
    private lateinit var client: NetworkClient

    /** Object storage for the test: records each upload's key and zip entries; fails while [down]. */
    private val uploads = CopyOnWriteArrayList<Pair<String, List<String>>>()
    /**
     * Volatile because the test thread sets it while the service reads it from the stub during its
     * upload.
     */
    @Volatile private var down = false
    private val oss = object : IOssService {
        override suspend fun suspendUploadFile(file: UploadFile, uploadConfig: UploadConfig?): Result2<String> {
            if (down) return Result2.Failure(CommonDataNullError())
            // The cast assumes the service passes a local file; opening it as a ZipFile both
            // proves it is a readable zip and yields its entry names.
            val path = (file as UploadFile.LocalFile).path
            val names = ZipFile(path).use { zip -> zip.entries().toList().map { it.name } }
            uploads.add(file.fileName to names)
            // The success value is built from the file name; the test checks only the key recorded
            // in uploads.
            return Result2.Success("https://oss.local/${file.fileName}")
        }

        override fun getFileUrl(path: String) = path
    }

    @Before
    fun setUp() {
        AppUtil.init(RuntimeEnvironment.getApplication())
        server = LocalServer().start()
        client = NetworkService.create(LocalNetworkConfig(server.httpUrl, server.socketUrl))
    }

    @After
    fun tearDown() {
        // The client is cleared before the server shuts down.
        client.clear()
        server.shutdown()
    }

    /**
     * Polls cond for up to 5000 ms with the main looper idled between checks, then asserts once
     * more, so a timeout fails with what as the message.
     */
    private fun waitFor(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!cond() && System.currentTimeMillis() < end) idleMain()
        assertTrue(what, cond())
    }

    // pushed topics reach their listeners on the main thread
    private fun idleMain() {
        shadowOf(Looper.getMainLooper()).idle()
        // The short real sleep gives the socket and upload threads time to run between looper
        // passes.
        Thread.sleep(10)
    }

    @Test
    fun reportUserLogNotifyZipsTheDatedLogsInRangeAndUploadsThem() {
        // Every SessionContext member is delegated to XlogLoggerImpl except ossClient, which is
        // replaced by the recording stub.
        val service = LogService(object : SessionContext by XlogLoggerImpl() {
            override val ossClient: IOssService = oss
        })
        val dir = File(getLogPath()).apply { mkdirs() }
        // yyyyMMdd with Locale.US yields today's date in ASCII digits, the same form as the suffix
        // in the log names below.
        val today = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())
        // Only this file carries today's date inside the window; the second is dated outside it
        // and the third has no date at all.
        val fresh = File(dir, "weparty_$today.xlog").apply { writeText("today") }
        val old = File(dir, "weparty_20200101.xlog").apply { writeText("old") }
        val undated = File(dir, "weparty.xlog").apply { writeText("no date") }
        val now = System.currentTimeMillis()
        // The window is the last hour: startTimestamp is now − 3_600_000 ms and endTimestamp is
        // now.
        val notify = mapOf(
            "seqId" to 7, "startTimestamp" to now - 3_600_000, "endTimestamp" to now,
            "logTypes" to listOf(ReportLogType.USER.type)
        )

        service.init()
        client.connect()
        waitFor("socket connected") { client.getConnectState() == ISocket.ConnectState.CONNECTED }

        // the upload fails: nothing is deleted
        down = true
        server.push("REPORT_USERLOG", notify)
        // A failed upload gives nothing to wait for, so a fixed 50 rounds of idling and sleeping
        // (at least 500 ms) stands in for a timeout.
        repeat(50) { idleMain() }
        assertTrue(uploads.isEmpty())
        assertTrue(fresh.exists())

        down = false
        server.push("REPORT_USERLOG", notify)
        waitFor("log uploaded") { uploads.isNotEmpty() }
        // single() also proves the failed first push recorded nothing and the second push uploaded
        // exactly once.
        val (key, entries) = uploads.single()
        assertEquals(listOf(fresh.name), entries)
        // The key must start with "android_[", contain "[notify_", and contain "_[1]_[" followed
        // by today's date twice, joined by an underscore, then "]_".
        assertTrue(key, key.startsWith("android_[") && key.contains("[notify_") && key.contains("_[1]_[${today}_$today]_"))
        // sent logs are deleted, the others stay
        waitFor("sent log deleted") { !fresh.exists() }
        assertTrue(old.exists())
        assertTrue(undated.exists())
        // No zip named after the key is left in the zip directory once the upload has gone
        // through.
        assertFalse(File(getXlogZipPath()).listFiles().orEmpty().any { it.name == "$key.zip" })
    }
}
