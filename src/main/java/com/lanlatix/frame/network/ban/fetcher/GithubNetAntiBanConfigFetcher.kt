/*
 * Downloads an anti-ban configuration as JSON from the given url and turns it into a
 * NetAntiBanConfig for a suspending caller, reporting itself as the "github" source. getConfig
 * wraps one asynchronous OkHttp call in a cancellable coroutine, sends it through the Firebase
 * performance wrapper, and lets GithubConfigCallback resume the coroutine. Network errors and
 * exceptions while reading or parsing resume with null instead of throwing, so callers treat null
 * as a failed source.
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

class GithubNetAntiBanConfigFetcher(val url: String) : AntiBanConfigFetcher {

    /**
     * Built on first use from the shared base client, keeping its other settings but with
     * 20-second connect, read and write timeouts.
     */
    private val okHttpClient by lazy {
        baseOkHttpClient.newBuilder()
            .connectTimeout(20_000L, TimeUnit.MILLISECONDS)
            .readTimeout(20_000L, TimeUnit.MILLISECONDS)
            .writeTimeout(20_000L, TimeUnit.MILLISECONDS)
            .build()
    }

    override val sourceName: String
        get() = "github"

    override suspend fun getConfig(): NetAntiBanConfig? = suspendCancellableCoroutine { cont ->
        val request = Request.Builder().url(url).build()
        val call = okHttpClient.newCall(request)
        // Cancelling the waiting coroutine also aborts the in-flight HTTP request.
        cont.invokeOnCancellation { call.cancel() }
        FirebasePerfOkHttpClient.enqueue(call, GithubConfigCallback(cont))
    }

    class GithubConfigCallback(val continuation: CancellableContinuation<NetAntiBanConfig?>) : Callback {

        override fun onFailure(call: Call, e: IOException) {
            AppBase.logger.error("tag_http_anti_ban", "GithubNetAntiBanConfigFetcher, e:$e")
            // Skips resuming when the continuation has already finished, for instance after
            // cancellation.
            if (!continuation.isCompleted) {
                continuation.resume(null)
            }
        }

        override fun onResponse(call: Call, response: Response) {
            try {
                val config = fromJsonClass(response.body?.string(), NetAntiBanConfig::class.java)
                if (!continuation.isCompleted) {
                    if (AppBase.isDebug) {
                        AppBase.logger.d("tag_http_anti_ban", "GithubNetAntiBanConfigFetcher, config:$config")
                    }
                    continuation.resume(config)
                }
            } catch (e: Exception) {
                AppBase.logger.error("tag_http_anti_ban", "GithubNetAntiBanConfigFetcher, e:$e")
                if (!continuation.isCompleted) {
                    continuation.resume(null)
                }
            }finally {
                // Closes the response even when reading or parsing throws, so its connection is
                // released.
                response.close()
            }
        }
    }
}
