/*
 * Lets a NetworkRepository rewrite the full URL of each request, logs the hosts when the URL
 * changed, and always proceeds with the rebuilt request.
 */
package app.network.interceptor

import android.util.Log
import com.lanlatix.frame.network.NetworkRepository
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class HostReplaceInterceptor(val host: NetworkRepository) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val oldHost = request.url.host
        val oldUrl = request.url.toString()
        // resolveUrl works on the whole URL string. The log fires whenever that string changes, so
        // a path-only rewrite still logs even if oldHost and newHost are equal.
        val newUrl = host.resolveUrl(oldUrl)
        val newRequest = request.newBuilder().url(newUrl).build()
        val newHost = newRequest.url.host
        if (newUrl != oldUrl) {
            Log.i("tag_http_host_replace", "oldHost:$oldHost, newHost:$newHost")
        }
        return chain.proceed(newRequest)
    }
}
