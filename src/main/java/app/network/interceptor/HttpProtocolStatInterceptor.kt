/*
 * Times requests that carry the header core_req=1 and reports one HTTP protocol stat event for
 * each, whether it succeeds or fails. On success the event holds the HTTP code, the negotiated
 * protocol, the TLS version, the elapsed time, and, for 2xx responses, the "code" field read from
 * the JSON body. On a thrown failure it reports a fixed code with the error message and then
 * rethrows. Requests without the marker pass straight through with no report.
 */
package app.network.interceptor

import android.os.SystemClock
import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.network.stat.NetProtocolStatEvent
import com.lanlatix.frame.util.toJsonObject
import okhttp3.Handshake
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody
import java.io.IOException

class HttpProtocolStatInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url
        // Every "/api/" is removed case-sensitively, so "/api/user/info" becomes "user/info".
        val uri = url.encodedPath.replace("/api/", "", false)
        val host = url.host
        // Only the exact value "1" counts; a missing header gives null and the request is treated
        // as non-core.
        val coreReq = request.headers["core_req"] == "1"
        // elapsedRealtime is monotonic, so the measured duration is unaffected by changes to the
        // wall clock.
        val requestSndTime = SystemClock.elapsedRealtime()
        try {
            val response = chain.proceed(request)
            if (!coreReq) return response
            fun reportResponse(handshake: Handshake?) {
                val code = response.code
                val protocol = response.protocol
                val newVersion = handshake?.tlsVersion
                val time = SystemClock.elapsedRealtime() - requestSndTime
                // serverCode falls back to 0 in every failing case: a non-2xx response, a null
                // body, a body that does not parse to a JSON object, or an exception while reading
                // it. A missing "code" key also gives 0 through optInt.
                val serverCode = if (response.isSuccessful) {
                    response.body?.let { body ->
                        try {
                            readBody(body).toJsonObject()?.optInt("code") ?: 0
                        } catch (e: Exception) {
                            AppBase.instance.logger.error("tag_http_stat", "HttpProtocolStatInterceptor, get server code error:$e, request:$request")
                            0
                        }
                    } ?: 0
                } else 0

                NetProtocolStatEvent(NetProtocolStatEvent.Action.HTTP).apply {
                    this.uri.setValue(uri)
                    this.code.setValue(code)
                    this.serverCode.setValue(serverCode)
                    duration.setValue(time)
                    this.host.setValue(host)
                    this.protocol.setValue(protocol)
                    this.newVersion.setValue(newVersion)
                }.report()
            }
            reportResponse(response.handshake)
            return response
        } catch (e: Throwable) {
            if (coreReq) {
                val time = SystemClock.elapsedRealtime() - requestSndTime
                NetProtocolStatEvent(NetProtocolStatEvent.Action.HTTP).apply {
                    this.uri.setValue(uri)
                    // Every thrown failure uses code 1008. No server code, protocol or TLS version
                    // is set, because no response exists.
                    code.setValue(1008)
                    duration.setValue(time)
                    error.setValue(e.localizedMessage)
                    this.host.setValue(host)
                }.report()
            }
            throw e
        }
    }

    // Reads from a clone of the buffered data so the body stays readable for later consumers.
    @Throws(IOException::class)
    fun readBody(body: ResponseBody): String {
        return body.source().buffer.clone().readUtf8()
    }

}
