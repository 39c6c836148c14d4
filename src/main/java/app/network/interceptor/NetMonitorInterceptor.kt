/*
 * Measures every response and reports a traffic stat event with its path, host, byte count,
 * duration, protocol and TLS version. Debug builds also log a line that adds the cipher suite. The
 * clock runs from just before proceed until it returns, so the duration excludes any later reading
 * of the body. If proceed throws, the exception propagates and nothing is reported.
 */
package app.network.interceptor

import android.os.SystemClock
import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.network.stat.NetMonitorStatEvent
import okhttp3.Handshake
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class NetMonitorInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val requestSndTime = SystemClock.elapsedRealtime()
        val response = chain.proceed(request)

        fun reportResponse(handshake: Handshake?) {
            // A response with a null body produces neither an event nor a log line.
            val body = response.body ?: return
            val url = request.url
            val time = SystemClock.elapsedRealtime() - requestSndTime
            // contentLength is -1 when the length is unknown, for example for chunked bodies.
            // Those bodies, and empty ones, skip the traffic event but are still logged in debug.
            val bytesSize = body.contentLength()
            val protocol = response.protocol
            val tlsVersion = handshake?.tlsVersion
            if (bytesSize > 0) {
                NetMonitorStatEvent(NetMonitorStatEvent.Action.TRAFFIC).apply {
                    uri.setValue(url.encodedPath)
                    host.setValue(url.host)
                    amount.setValue(bytesSize)
                    duration.setValue(time)
                    this.protocol.setValue(protocol)
                    newVersion.setValue(tlsVersion)
                }.report()
            }
            if (AppBase.instance.isDebug) {
                val cipherSuite = handshake?.cipherSuite
                AppBase.instance.logger.d("tag_http_net_monitor", "url:$url, duration:$time, bytesSize:$bytesSize, protocol:$protocol, tlsVersion:$tlsVersion, cipherSuite:$cipherSuite")
            }
        }

        reportResponse(response.handshake)
        return response
    }

}
