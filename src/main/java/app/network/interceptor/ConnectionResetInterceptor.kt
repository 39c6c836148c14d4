/*
 * OkHttp interceptor that watches for IOExceptions whose message reports a connection reset. On
 * such an error it logs the host and reports it to the DNS resolver through markConnectionReset.
 * Every IOException is rethrown, and successful requests pass through unchanged.
 */
package app.network.interceptor

import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.network.dns.EnhancedHttpDns
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class ConnectionResetInterceptor(private val dns: EnhancedHttpDns) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val host = request.url.host

        try {
            return chain.proceed(request)
        } catch (e: IOException) {
            if (isConnectionReset(e)) {
                AppBase.logger.error("tag_http_dns", "ConnectionResetDetectInterceptor, connection reset detected for: $host, error: ${e.message}")
                dns.markConnectionReset(host)
            }
            // Rethrown in every case, so the caller still sees the failure; the interceptor only
            // observes it.
            throw e
        }
    }

    fun isConnectionReset(e: IOException): Boolean {
        // A null message counts as no reset, and the match ignores case, so "Connection reset by
        // peer" matches.
        val message = e.message ?: return false
        val lowerMessage = message.lowercase()
        return lowerMessage.contains("connection reset")
    }
}
