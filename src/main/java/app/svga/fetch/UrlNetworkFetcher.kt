/*
 * Fetches SVGA data over HTTP on the SVGA network executor and passes it to a FetchCallback as an
 * in-memory stream. fetch starts a FetchTask before it returns the FetchHandle, so the download
 * may already be running. Closing the handle sets the task's cancelled flag and drops its
 * callback.
 */
package app.svga.fetch

import com.opensource.svgaplayer.control.SVGAManager
import com.opensource.svgaplayer.producer.ProducerContext
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.util.concurrent.atomic.AtomicBoolean

class UrlNetworkFetcher : NetworkFetcher {
    @Throws(MalformedURLException::class)
    override fun fetch(context: ProducerContext, fetchCallback: FetchCallback): Cancellable {
        // MalformedURLException is thrown here, on the caller's thread, before any task starts.
        val url = URL(context.svgaRequest.uri.toString())
        return FetchTask(url, fetchCallback).apply { start() }.createHandle()
    }

    class FetchTask(val url: URL, var callback: FetchCallback?) {
        val cancelled = AtomicBoolean(false)

        fun start() {
            SVGAManager.getSvgaExecutors().networkExecutor.execute {
                runFetch()
            }
        }

        private fun runFetch() {
            try {
                val connection = (url.openConnection() as? HttpURLConnection)
                if (connection == null) return
                connection.connectTimeout = 20_000
                connection.requestMethod = "GET"
                connection.connect()

                connection.inputStream.use { input ->
                    callback?.onStart(url.toString())
                    ByteArrayOutputStream().use { buffer ->
                        val total = connection.contentLength
                        var download = 0.0
                        val data = ByteArray(4096)
                        var n = 0
                        // The cancelled flag is checked before each read of up to 4096 bytes.
                        while (!cancelled.get() && input.read(data, 0, data.size).also { n = it } != -1) {
                            buffer.write(data, 0, n)
                            download += n
                            // 总长度未知时不上报进度
                            if (total > 0) {
                                // download is a Double, so the division does not truncate. With
                                // total 10000 and 4096 bytes read, progress is 40.
                                callback?.onProgress((download / total * 100).toInt())
                            }
                        }

                        if (!cancelled.get()) {
                            ByteArrayInputStream(buffer.toByteArray()).use { baInput ->
                                callback?.onSuccess(baInput)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Connect, read and timeout exceptions end up here, unless cancel has already
                // cleared the callback.
                callback?.onFailure(e)
            }
        }

        fun cancel() {
            cancelled.set(true)
            callback = null
        }

        fun createHandle(): Cancellable = FetchHandle(this)
    }

    class FetchHandle(var task: FetchTask?) : Cancellable {
        override fun close() {
            task?.cancel()
            // Clearing task makes a second close do nothing.
            task = null
        }
    }
}
