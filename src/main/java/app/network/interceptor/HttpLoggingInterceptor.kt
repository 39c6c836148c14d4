/*
 * OkHttp interceptor that logs each exchange at debug level. The log holds both bodies decoded as
 * text, the elapsed time, the protocol, the TLS version and cipher, and whether a cache or network
 * response was involved. The request body is copied into a buffer before the call. The response
 * body is buffered whole and read from a clone, so the caller can still consume it. Errors from
 * the chain are logged at error level and rethrown. Output longer than 2000 characters is split
 * over several log calls.
 */
package app.network.interceptor

import android.os.SystemClock
import com.lanlatix.frame.base.AppBase
import java.io.IOException
import java.nio.charset.Charset
import java.nio.charset.UnsupportedCharsetException
import okhttp3.Interceptor
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer

class HttpLoggingInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val requestBodyStub: RequestBody? = request.body
        val requestBodyString = if (requestBodyStub != null) {
            val buffer = Buffer()
            // The body is copied into a local buffer only to build the log text; the request
            // itself goes on unchanged.
            requestBodyStub.writeTo(buffer)
            var charset: Charset? = UTF8
            val contentType = requestBodyStub.contentType()
            if (contentType != null) {
                // Falls back to UTF-8 when the content type names no charset.
                charset = contentType.charset(charset)
            }
            buffer.readString(charset!!)
        } else ""

        // Timing starts after the request body is read, so tookMs covers the chain call plus
        // buffering of the response body.
        val requestStartMs = SystemClock.elapsedRealtime()
        var response: Response
        try {
            response = chain.proceed(request)
        } catch (e: Throwable) {
            AppBase.logger.error(TAG, "HttpLoggingInterceptor, \n\trequest:$request, \n\te:$e")
            throw e
        }

        var responseBodyString = ""
        val responseBody: ResponseBody? = response.body
        if (responseBody != null) {
            val source = responseBody.source()
            source.request(Long.MAX_VALUE) // Buffer the entire body.
            val buffer = source.buffer
            var charset: Charset? = UTF8
            val contentType = responseBody.contentType()
            if (contentType != null) {
                try {
                    charset = contentType.charset(charset)
                } catch (e: UnsupportedCharsetException) {
                    // Keep the default charset.
                }
            }
            // Reading from a clone leaves the source buffer untouched, so the returned response
            // still has its full body.
            responseBodyString = buffer.clone().readString(charset!!)
        }
        val tookMs = SystemClock.elapsedRealtime() - requestStartMs
        val protocol = response.protocol
        val tlsVersion = response.handshake?.tlsVersion
        val cipherSuite = response.handshake?.cipherSuite
        // The cache and network flags can both be true, as with a conditional cache hit.
        val cacheResponse = response.cacheResponse != null
        val networkResponse = response.networkResponse != null

        logLongMessage(
            "success, " +
                    "\n    time:$tookMs, " +
                    "\n    request:$request, " +
                    "\n    requestBody:$requestBodyString, " +
                    "\n    protocol:$protocol, " +
                    "\n    tlsVersion:$tlsVersion, " +
                    "cipherSuite:$cipherSuite, " +
                    "\n    cacheResponse:$cacheResponse, " +
                    "networkResponse:$networkResponse, " +
                    "\n    response:$response, " +
                    "\n    responseBody:$responseBodyString"
        )

        return response
    }

    fun logLongMessage(message: String) {
        var msg = message
        val maxLogSize = maxLogLength
        // Example: a 4500-character message logs chunks of 2000, 2000, then the last 500.
        while (msg.length > maxLogSize) {
            val chunk = msg.substring(0, maxLogSize)
            msg = msg.substring(maxLogSize)
            AppBase.logger.d(TAG, chunk)
        }
        AppBase.logger.d(TAG, msg)
    }

    companion object {
        private const val TAG = "tag_http_log"
        private val UTF8: Charset = Charset.forName("UTF-8")
        private const val maxLogLength = 2000
    }
}
