/*
 * Fetches a JSON anti-ban configuration from the given url and parses it into a NetAntiBanConfig,
 * identifying itself as the "http" source. getConfig suspends on a single enqueued OkHttp call
 * made through the Firebase performance wrapper, and HttpConfigCallback resumes the coroutine once
 * the request ends. A transport error, or any exception while reading the body or parsing it,
 * resumes with null, so callers see null rather than an exception when this source fails.
 */
package com.lanlatix.frame.network.ban.fetcher

import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.data.json.fromJsonClass
import com.lanlatix.frame.network.ban.data.NetAntiBanConfig
import com.lanlatix.frame.network.baseOkHttpClient
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume

class HttpNetAntiBanConfigFetcher(val url: String) : AntiBanConfigFetcher {

    /**
     * Lazily derived from the shared base client on the first fetch, overriding only the connect,
     * read and write timeouts to 20 seconds each.
     */
    private val okHttpClient by lazy {
        baseOkHttpClient.newBuilder()
            .connectTimeout(20_000L, TimeUnit.MILLISECONDS)
            .readTimeout(20_000L, TimeUnit.MILLISECONDS)
            .writeTimeout(20_000L, TimeUnit.MILLISECONDS)
            .build()
    }

    override val sourceName: String
        get() = "http"

    override suspend fun getConfig(): NetAntiBanConfig? = suspendCancellableCoroutine { cont ->
        val request = Request.Builder().url(url).build()
        val call = okHttpClient.newCall(request)
        // If the awaiting coroutine is cancelled, the pending HTTP call is cancelled with it.
        cont.invokeOnCancellation { call.cancel() }
        FirebasePerfOkHttpClient.enqueue(call, HttpConfigCallback(cont))
    }

    class HttpConfigCallback(val continuation: CancellableContinuation<NetAntiBanConfig?>) : Callback {

        override fun onFailure(call: Call, e: IOException) {
            AppBase.logger.error("tag_http_anti_ban", "HttpNetAntiBanConfigFetcher, e:$e")
            // The completion check prevents resuming a continuation that was already cancelled or
            // resumed.
            if (!continuation.isCompleted) {
                continuation.resume(null)
            }
        }

        override fun onResponse(call: Call, response: Response) {
            try {
                val config = fromJsonClass(response.body?.string(), NetAntiBanConfig::class.java)
                if (!continuation.isCompleted) {
                    if (AppBase.isDebug) {
                        AppBase.logger.d("tag_http_anti_ban", "HttpNetAntiBanConfigFetcher, config:$config")
                    }
                    continuation.resume(config)
                }
            } catch (e: Exception) {
                AppBase.logger.error("tag_http_anti_ban", "HttpNetAntiBanConfigFetcher, e:$e")
                if (!continuation.isCompleted) {
                    continuation.resume(null)
                }
            }finally {
                // Runs on both the success and exception paths, so the response body is always
                // closed.
                response.close()
            }
        }
    }
}
