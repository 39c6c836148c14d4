// Stand-in for the network-test library "nettool" (not served): an HTTP probe with OkHttp that writes
// the status and time of one request to [url].
package nettool

import app.log.LogWriter
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request

object HttpPinger {
    private val client by lazy {
        OkHttpClient.Builder().connectTimeout(5, TimeUnit.SECONDS).readTimeout(5, TimeUnit.SECONDS).build()
    }

    @JvmStatic
    fun ping(url: String, output: LogWriter) {
        val start = System.nanoTime()
        try {
            client.newCall(Request.Builder().url(url).head().build()).execute().use {
                output.write("$url: HTTP ${it.code} time=${(System.nanoTime() - start) / 1_000_000} ms")
            }
        } catch (e: Exception) {
            output.write("$url: failed after ${(System.nanoTime() - start) / 1_000_000} ms: $e")
        }
    }
}
