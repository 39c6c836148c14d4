/*
 * Sends one conditional GET per call for a config URL and turns the HTTP outcome into a
 * ConfigResult without parsing the body. fetchConditional adds the optional validator headers,
 * enqueues the call on the stream client through the Firebase Perf wrapper, and suspends until
 * FetchCallback resumes it. Cancelling the coroutine cancels the OkHttp call, and the callback
 * checks isActive before resuming. A resumed fetch yields Updated for a non-empty 200, NotModified
 * for 304, or null otherwise.
 */
package com.lanlatix.weparty.configCenter

import com.lanlatix.frame.network.NetworkClient
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import app.im.log.Logger
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import kotlin.coroutines.resume

/**
 * 配置中心 HTTP 条件拉取器。
 *
 * 负责发送 HTTP 条件请求（ETag / If-None-Match / Last-Modified / If-Modified-Since），
 * 根据 304/200 响应返回对应的 [ConfigResult] 结果，不进行反序列化。
 *
 * @see ConfigCenterStore 配置内容存储
 * @see ConfigCenterLocalService Header 持久化存储
 */
internal class ConfigCenterPuller(private val networkService: NetworkClient) {

    /**
     * 发起条件拉取请求。
     *
     * - 有 ETag → header `If-None-Match`
     * - 有 Last-Modified → header `If-Modified-Since`
     * - HTTP 304 → [ConfigResult.NotModified]
     * - HTTP 200 且 body 非空 → [ConfigResult.Updated]
     * - network error / non-200/304 → 返回 null
     *
     * @param url 配置文件的完整 URL
     * @param etag 上次响应的 ETag，为 null 时不添加 If-None-Match
     * @param lastModified 上次响应的 Last-Modified，为 null 时不添加 If-Modified-Since
     * @return 条件请求的结果，失败时返回 null
     */
    suspend fun fetchConditional(
        url: String,
        etag: String?,
        lastModified: String?
    ): ConfigResult? = suspendCancellableCoroutine { continuation ->
        val builder = Request.Builder().url(url)
        // Both headers may be sent together. On the first fetch both are null, so the server
        // answers with a full 200.
        if (etag != null) builder.addHeader("If-None-Match", etag)
        if (lastModified != null) builder.addHeader("If-Modified-Since", lastModified)
        val request = builder.build()

        val call = networkService.getStreamClient().newCall(request)
        // Ties coroutine cancellation to the network call, so a cancelled loadAll does not leave
        // the request running.
        continuation.invokeOnCancellation { call.cancel() }

        FirebasePerfOkHttpClient.enqueue(call, FetchCallback(url, continuation))
    }

    private class FetchCallback(
        private val url: String,
        private val continuation: CancellableContinuation<ConfigResult?>
    ) : Callback {

        override fun onFailure(call: Call, e: IOException) {
            Logger.log(TAG, "fetchConditional $url failed: ${e.message}")
            if (continuation.isActive) continuation.resume(null)
        }

        override fun onResponse(call: Call, response: Response) {
            // A cancelled continuation gets no result; the response is still closed so its
            // connection is released.
            if (!continuation.isActive) {
                response.close()
                return
            }
            val result = when (response.code) {
                200 -> {
                    // Reads the whole body into memory. A read error is handled like an empty body
                    // and ends as null.
                    val body = try {
                        response.body?.string()
                    } catch (e: IOException) {
                        Logger.log(TAG, "fetchConditional $url read body failed: ${e.message}")
                        null
                    }
                    // An empty 200 body gives null rather than Updated, so the manager stores
                    // neither content nor headers for it.
                    if (body.isNullOrEmpty()) {
                        Logger.log(TAG, "fetchConditional $url body is empty")
                        null
                    } else {
                        ConfigResult.Updated(
                            body = body,
                            etag = response.header("ETag"),
                            lastModified = response.header("Last-Modified"),
                        )
                    }
                }
                304 -> {
                    ConfigResult.NotModified
                }
                else -> {
                    // Any other status, for example 404 or 500, resumes with null, the same as a
                    // network failure.
                    Logger.log(TAG, "fetchConditional $url unexpected code: ${response.code}")
                    null
                }
            }
            // Closed after the body has been consumed and before resuming.
            response.close()
            continuation.resume(result)
        }
    }

    // ────── 日志 ──────

    companion object {
        private const val TAG = "tag_config_center_puller"
    }
}
