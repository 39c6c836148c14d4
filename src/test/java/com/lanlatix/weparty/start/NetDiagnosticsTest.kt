package com.lanlatix.weparty.start

import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.netdiag.NetDiagnosticsUtil
import com.lanlatix.frame.storage.file.getCacheDir
import com.lanlatix.weparty.App
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * Network diagnostics with App's network, download and OSS services against the local server: each step writes its
 * lines to the caller and to the log file, the hosts in use are probed, the speed test downloads the server's file,
 * and the log is kept when its upload fails (no OSS endpoint on this machine is set).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class NetDiagnosticsTest {
    private val server = LocalServer().start()

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun diagnosisProbesTheHostsInUseDownloadsTheSpeedFileAndKeepsItsLog() {
        server.files["speed.bin"] = ByteArray(64 * 1024) { it.toByte() }
        AppStart.prepare(server, signedIn = true)
        val app = AppStart.app() as App
        val lines = CopyOnWriteArrayList<String>()
        val progress = CopyOnWriteArrayList<Float>()
        var result: Result2<String>? = null
        thread {
            result = runBlocking {
                NetDiagnosticsUtil.startNetDiag(7L, "1.0", app.networkService, app.downloadService, app.ossService,
                    server.fileUrl("speed.bin"), { progress.add(it) }, { lines.add(it) })
            }
        }
        AppStart.idleUntil(110_000) { result != null }

        val log = lines.joinToString("\n")
        assertTrue(log, result is Result2.Failure)
        assertTrue(log, lines.contains("User Id: 7"))
        // the app's host group (in a debug build: the server setting's host) is resolved and probed
        val host = java.net.URI(server.httpUrl).host
        assertTrue(log, log.contains(Regex("Hosts: \\[$host]")))
        assertTrue(log, log.contains("[Ping Host]: $host\nfrom "))
        assertTrue(log, log.contains("[HTTP Ping Host]: $host\nhttps://$host"))
        assertTrue(log, log.contains("[Traceroute Host]: $host"))
        assertTrue(log, log.contains(Regex("finish download file: cost:\\d+; size: 65536;")))
        assertEquals(log, "upload log failed", lines.last().substringBefore(":"))
        assertEquals(1.0f, progress.last())
        // the file holds every line up to "All tests done" and stays when the upload fails
        val file = File(getCacheDir()).walk().single { it.isFile && it.useLines { l -> l.firstOrNull() == lines.first() } }
        assertEquals(lines.takeWhile { it != "upload log..." }, file.readLines())
    }
}
