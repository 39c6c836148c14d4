/*
 * Tests the download manager and controller against a MockWebServer that serve sets up to hand out
 * fixed byte arrays by path. serve installs the dispatcher and starts the server, so each test
 * calls it once before asking for file URLs. The dispatcher answers HEAD with the full length and
 * GET with the requested byte range, and records each GET Range in a list the test can inspect.
 * The tests cover a full download with progress, reporting and a cache hit; a task paused by one
 * added first and then resumed mid-file; a waiting task removed by cancelAll; and a running task
 * that must be fetched only once.
 */
package com.lanlatix.frame.download

import app.download.listener.DownloadTaskListener
import com.lanlatix.frame.base.RemoteFetcher
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.download.manager.downloadManager
import com.lanlatix.frame.download.task.Task
import com.lanlatix.frame.download.task.TaskPriority
import com.lanlatix.frame.storageService
import com.lanlatix.frame.util.AppUtil
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import report.ReportLogRequest
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class DownloadTest {

    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
    }

    /** Serves files by path: HEAD gives the length, GET honours a bytes Range (recorded); the slow one trickles past its start. */
    private fun serve(files: Map<String, ByteArray>, slow: String = "", ranges: MutableList<String> = mutableListOf()) {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // getValue throws for a path that is not in files, so only the listed paths can be
                // served.
                val bytes = files.getValue(request.requestUrl!!.encodedPath)
                // Only GETs that carry a Range are recorded, as "path Range", for example
                // "/res/a.bin bytes=0-999".
                request.getHeader("Range")?.takeIf { request.method == "GET" }?.let { ranges.add(request.path + " " + it) }
                // "bytes=100-" splits to ["100", ""]; the empty end fails toLongOrNull and falls
                // back to the last index, so on the 2,200,000-byte file it becomes 100..2,199,999.
                val range = request.getHeader("Range")?.removePrefix("bytes=")?.split("-")
                val start = range?.getOrNull(0)?.toLongOrNull() ?: 0L
                val end = range?.getOrNull(1)?.toLongOrNull() ?: (bytes.size - 1L)
                // copyOfRange leaves out its end index, hence the +1: start 0 and end 999 copy all
                // 1000 bytes.
                val part = bytes.copyOfRange(start.toInt(), end.toInt() + 1)
                val response = MockResponse().setHeader("Accept-Ranges", "bytes")
                    .setResponseCode(if (range != null) 206 else 200)
                // any other file waits a little, so a cut download has stopped before it's done, and its last byte
                // comes late (a read ends one byte before the end)
                if (request.path == slow && start > 0) response.throttleBody(16384, 20, TimeUnit.MILLISECONDS)
                // For a 1000-byte body, 999 bytes arrive in the first 50 ms period and the last
                // byte in the next one.
                if (request.path != slow) response.setHeadersDelay(100, TimeUnit.MILLISECONDS).throttleBody(part.size - 1L, 50, TimeUnit.MILLISECONDS)
                // HEAD gets the whole file's length and no body, whatever Range it carried.
                return if (request.method == "HEAD") {
                    response.setHeader("Content-Length", bytes.size)
                } else {
                    response.setBody(Buffer().write(part))
                }
            }
        }
        // The dispatcher is set before start, so the first request already uses it; tearDown shuts
        // the server down.
        server.start()
    }

    /** A download service that saves into the storage service's files and reports nothing. */
    private fun savingController() = createDownloadController(object : NetworkService2 {
        override val httpClient = OkHttpClient()
        override fun reportLog(data: ReportLogRequest) {}
        override suspend fun cacheOrFetch(name: String, fetcher: RemoteFetcher) = storageService.getStorageFile().saveFile(name, fetcher)
    })

    @Test
    fun resourceIsDownloadedWithProgressServedFromTheCacheAndResumedAfterAFirstTaskCutIt() = runBlocking {
        AppUtil.init(RuntimeEnvironment.getApplication())
        // A repeating pattern, so a byte written at the wrong offset fails the array check.
        val bytes = ByteArray(300_000) { (it % 251).toByte() }
        // two chunks: the first comes at once, the second trickles
        val big = ByteArray(2_200_000) { (it % 241).toByte() }
        // A thread-safe list, because the dispatcher records from MockWebServer's threads while
        // the test reads it.
        val ranges = CopyOnWriteArrayList<String>()
        serve(mapOf("/res/a.bin" to bytes, "/res/big.bin" to big, "/res/first.bin" to ByteArray(1000) { 7 }), "/res/big.bin", ranges)
        val reported = CopyOnWriteArrayList<ReportLogRequest>()
        val config = object : NetworkService2 {
            override val httpClient = OkHttpClient()
            override fun reportLog(data: ReportLogRequest) {
                reported.add(data)
            }
            override suspend fun cacheOrFetch(name: String, fetcher: RemoteFetcher) =
                storageService.getStorageFile().saveFile(name, fetcher)
        }
        // Makes downloadManager build its controller from config, whose reportLog collects every
        // report for the assertion below.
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
        // The last progress value reported is 100.
        assertEquals(100, percents.last())
        // There is exactly one report, and its amount is the file's byte count.
        assertEquals(bytes.size.toLong(), reported.single().amount)
        // Snapshot of the request count, to prove the cached answer adds no request.
        val requests = server.requestCount
        // a second ask for the same url is answered from the cache, without the network
        val again = downloadManager.downloadResource(url)
        assertEquals(file.use(), (again as Result2.Success).data.use())
        assertEquals(requests, server.requestCount)

        // a task added first pauses the running one once its first chunk is done; it then resumes with a Range from
        // where the second chunk was cut
        val cut = CompletableDeferred<Unit>()
        val bigPercents = CopyOnWriteArrayList<Int>()
        // Runs on runBlocking's single thread, so it only starts once the test suspends in
        // cut.await().
        val running = async {
            downloadManager.downloadResource(server.url("/res/big.bin").toString(), listener = object : DownloadTaskListener {
                override fun onProgress(task: Task, progress: Int?, current: Long, total: Long) {
                    progress?.let { bigPercents.add(it) }
                    // Past 50 % the download is in its second, trickling chunk; complete is
                    // ignored after the first call, so later progress does no harm.
                    if ((progress ?: 0) > 50) cut.complete(Unit)
                }
            })
        }
        withTimeout(20_000) { cut.await() }
        // addFirst queues this task ahead of the running one; the call returns once first.bin is
        // done.
        val first = downloadManager.downloadResource(server.url("/res/first.bin").toString(), addFirst = true)
        // The big download is still running, so it was paused rather than finished before
        // first.bin.
        assertTrue(first is Result2.Success && !running.isCompleted)
        val resumed = withTimeout(20_000) { running.await() }
        assertArrayEquals(big, File((resumed as Result2.Success).data.use()!!).readBytes())
        // Drops the first two big.bin ranges, which belong to the run before the pause, and takes
        // the start offset of each later range; "bytes=1500000-" gives 1,500,000.
        val resumedFrom = ranges.filter { it.startsWith("/res/big.bin") }.drop(2).map { it.substringAfter("bytes=").substringBefore("-").toLong() }
        // A resume from 0 or from 1,100,000 would mean the cut chunk started over, while any other
        // offset means it went on from the bytes already saved; the range list is the failure
        // message.
        assertTrue(ranges.toString(), resumedFrom.isNotEmpty() && resumedFrom.none { it == 0L || it == 1_100_000L })
        // The big file's progress also ends at 100.
        assertEquals(100, bigPercents.last())
    }

    @Test
    fun aWaitingTaskTakenOutOfTheServiceNeverStarts() = runBlocking {
        AppUtil.init(RuntimeEnvironment.getApplication())
        serve(mapOf("/res/dropped.bin" to ByteArray(1000) { 1 }, "/res/kept.bin" to ByteArray(1000) { 2 }))
        val controller = savingController()
        // with auto-start off, low-priority tasks wait in the queue
        controller.clearAll()
        // Both tasks are LOW priority and write into the app's cache directory.
        val dropped = Task("dropped", server.url("/res/dropped.bin").toString(), File(RuntimeEnvironment.getApplication().cacheDir, "dropped.bin").path, TaskPriority.LOW.priority)
        val kept = Task("kept", server.url("/res/kept.bin").toString(), File(RuntimeEnvironment.getApplication().cacheDir, "kept.bin").path, TaskPriority.LOW.priority)
        val keptDone = CompletableDeferred<Unit>()
        kept.listeners.addIfAbsent(object : DownloadTaskListener {
            override fun onFinished(task: Task) {
                keptDone.complete(Unit)
            }
        })
        controller.addTask(dropped)
        controller.addTask(kept)
        controller.hasTask("dropped")
        // cancelAll is called while both tasks are only queued.
        controller.cancelAll()

        // The test waits for kept to finish before it checks which files were requested.
        withTimeout(20_000) { keptDone.await() }
        // Takes one recorded request per counted request, so takeRequest never blocks, and fails
        // if any was for dropped.bin; the count is the failure message.
        assertFalse(server.requestCount.toString(), (0 until server.requestCount).any { server.takeRequest().path == "/res/dropped.bin" })
    }

    @Test
    fun aRunningTaskAskedToResumeIsNotFetchedASecondTime() = runBlocking {
        AppUtil.init(RuntimeEnvironment.getApplication())
        serve(mapOf("/res/once.bin" to ByteArray(1000) { 3 }))
        val controller = savingController()
        val started = CompletableDeferred<Unit>()
        val done = CompletableDeferred<Unit>()
        // HIGH priority, so the controller starts the task as soon as it is added.
        val task = Task("once", server.url("/res/once.bin").toString(), File(RuntimeEnvironment.getApplication().cacheDir, "once.bin").path, TaskPriority.HIGH.priority)
        task.listeners.addIfAbsent(object : DownloadTaskListener {
            override fun onStart(task: Task) { started.complete(Unit) }
            override fun onFinished(task: Task) { done.complete(Unit) }
        })
        controller.addTask(task)
        withTimeout(20_000) { started.await() }
        // cancelTask is called after onStart, while the task's GET may still be in flight.
        controller.cancelTask("once")

        withTimeout(20_000) { done.await() }
        // Gives a second fetch, if one were made, time to reach the server before the requests are
        // counted.
        Thread.sleep(1_000)
        // Only GETs are counted, since HEAD requests for the length may also have been made.
        val gets = (0 until server.requestCount).map { server.takeRequest() }.count { it.method == "GET" }
        assertEquals(1, gets)
    }
}
