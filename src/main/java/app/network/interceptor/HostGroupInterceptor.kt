/*
 * Sends each request to a host chosen by a HostGroupRouter and reports the outcome back to that
 * router. It gets the manager responsible for the request's original host and asks it for a
 * replacement host. If the host differs, it rewrites the URL. After the call, it resets the
 * failure count of the host actually used on success, or marks that host with an error kind on
 * failure. In both cases the caller sees the real result or exception.
 */
package app.network.interceptor

import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.network.hostgroup.HostGroupRouter
import com.lanlatix.frame.network.data.HostError
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class HostGroupInterceptor(val hostGroupManager: HostGroupRouter) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val originHost = request.url.host
        val manager = hostGroupManager.getHostManager(originHost)
        val newHost = manager.resolveHost(originHost)
        // The rewrite replaces every occurrence of the host text in the full URL string, including
        // any copy in the path or query.
        if (originHost != newHost) {
            if (AppBase.instance.isDebug) AppBase.instance.logger.d("tag_http_host_replace", "request intercept, host replaced:$originHost => $newHost, path:${request.url.encodedPath}")
            request = request.newBuilder()
                .url(request.url.toString().replace(originHost, newHost))
                .build()
        }

        try {
            val response = chain.proceed(request)
            // Success is recorded under newHost, which equals originHost when no rewrite took
            // place.
            manager.resetHostFailures(newHost)
            return response
        } catch (ex: UnknownHostException) {
            manager.markHostError(newHost, HostError.UNKNOWN_HOST)
            throw ex
        } catch (ex: SocketTimeoutException) {
            manager.markHostError(newHost, HostError.SOCKET_TIMEOUT)
            throw ex
        } catch (ex: ConnectException) {
            manager.markHostError(newHost, HostError.CONNECT_EXCEPTION)
            throw ex
        } catch (ex: Throwable) {
            manager.markHostError(newHost, HostError.OTHER_EXCEPTION)
            throw ex
        }
    }
}
