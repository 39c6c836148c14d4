/*
 * Converts the SecurityException thrown for a missing network permission into an IOException, so
 * callers handle it on the ordinary I/O failure path; any other SecurityException is rethrown
 * unchanged.
 */
package app.network.interceptor

import android.text.TextUtils
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class NetworkExceptionInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        return try {
            val request = chain.request()
            chain.proceed(request)
        } catch (e: SecurityException) {
            // A missing INTERNET permission is rethrown as an IOException.
            val errorMsg = e.message ?: ""
            // The match is a case-sensitive substring check. A null message becomes "" and never
            // matches. The new IOException carries only the message, not the original exception as
            // its cause.
            if (!TextUtils.isEmpty(errorMsg) && errorMsg.contains(
                    "Permission denied (missing INTERNET permission?)",
                    ignoreCase = false
                )) {
                throw IOException(errorMsg)
            } else throw e
        }
    }
}
