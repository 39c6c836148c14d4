package com.lanlatix.frame.download

import app.download.listener.DownloadTaskListener
import com.lanlatix.frame.base.RemoteFetcher
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.download.manager.downloadManager
import com.lanlatix.frame.download.task.Task
import com.lanlatix.frame.storageService
import com.lanlatix.frame.util.AppUtil
import kotlinx.coroutines.runBlocking
import network.NetworkService2
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import report.ReportLogRequest
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class DownloadTest {

    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
    }

    /** Serves one file: HEAD gives its length, GET honours a bytes Range. */
    private fun serve(bytes: ByteArray) {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val range = request.getHeader("Range")?.removePrefix("bytes=")?.split("-")
                val start = range?.getOrNull(0)?.toLongOrNull() ?: 0L
                val end = range?.getOrNull(1)?.toLongOrNull() ?: (bytes.size - 1L)
                val part = bytes.copyOfRange(start.toInt(), end.toInt() + 1)
                val response = MockResponse().setHeader("Accept-Ranges", "bytes")
                    .setResponseCode(if (range != null) 206 else 200)
                return if (request.method == "HEAD") {
                    response.setHeader("Content-Length", bytes.size)
                } else {
                    response.setBody(Buffer().write(part))
                }
            }
        }
        server.start()
    }

    @Test
    fun resourceIsDownloadedWithProgressThenServedFromTheCache() = runBlocking {
        AppUtil.init(RuntimeEnvironment.getApplication())
        val bytes = ByteArray(300_000) { (it % 251).toByte() }
        serve(bytes)
        val reported = CopyOnWriteArrayList<ReportLogRequest>()
        val config = object : NetworkService2 {
            override val httpClient = OkHttpClient()
            override fun reportLog(data: ReportLogRequest) {
                reported.add(data)
            }
            override suspend fun cacheOrFetch(name: String, fetcher: RemoteFetcher) =
                storageService.getStorageFile().saveFile(name, fetcher)
        }
        setServiceInitiator { createDownloadController(config) }
        val percents = CopyOnWriteArrayList<Int>()
        val url = server.url("/res/a.bin").toString()

        val result = kotlinx.coroutines.withTimeout(20_000) { downloadManager.downloadResource(url, listener = object : DownloadTaskListener {
            override fun onProgress(task: Task, progress: Int?, current: Long, total: Long) {
                progress?.let { percents.add(it) }
            }
        }) }

        val file = (result as Result2.Success).data
        assertArrayEquals(bytes, File(file.use()!!).readBytes())
        assertEquals(100, percents.last())
        assertEquals(bytes.size.toLong(), reported.single().amount)
        val requests = server.requestCount
        // a second ask for the same url is answered from the cache, without the network
        val again = downloadManager.downloadResource(url)
        assertEquals(file.use(), (again as Result2.Success).data.use())
        assertEquals(requests, server.requestCount)
    }
}
