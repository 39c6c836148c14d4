/*
 * Downloads a text body from url using an OkHttp client taken from
 * DevicePerformanceEvaluator.provider, suspending the caller until the enqueued call finishes.
 * Subclasses override getConfig and call super to reuse fetchConfig. Every failure path (empty
 * url, missing client, IO error, unsuccessful status, body read exception) resumes with null
 * instead of throwing.
 */
package com.lanlatix.frame.devicelevel.fetcher

import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.devicelevel.DevicePerformanceEvaluator
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import kotlin.coroutines.resume

abstract class BaseFetcher(val url: String) {

    /**
     * Read on first use and kept for the fetcher's lifetime; lazy also caches a null result, so a
     * missing client stays missing.
     */
    private val okHttpClient by lazy {
        DevicePerformanceEvaluator.provider.response
    }

    open suspend fun getConfig(): String? = fetchConfig()

    private companion object {
        private suspend fun BaseFetcher.fetchConfig() = suspendCancellableCoroutine<String?> {
            if (url.isEmpty()) {
                // Each path resumes the continuation at most once, and the isActive check skips
                // resuming once the caller has been cancelled.
                if (it.isActive) it.resume(null)
                return@suspendCancellableCoroutine
            }
            val client = okHttpClient
            if (client == null) {
                AppBase.instance.logger.error("tag_performance_fetcher", "ConfigFetcher, okHttpClient is null")
                if (it.isActive) it.resume(null)
                return@suspendCancellableCoroutine
            }
            val request = Request.Builder().url(url).build()
            val call = client.newCall(request)
            // Cancelling the waiting coroutine cancels the HTTP call. OkHttp then reports
            // onFailure, where isActive is already false, so there is no second resume.
            it.invokeOnCancellation {
                call.cancel()
            }
            // Enqueued through Firebase Performance's OkHttp wrapper so the request is traced; the
            // callbacks run on an OkHttp worker thread.
            FirebasePerfOkHttpClient.enqueue(call, object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    AppBase.instance.logger.error("tag_performance_fetcher", "ConfigFetcher, e:$e")
                    if (it.isActive) it.resume(null)
                }

                override fun onResponse(call: Call, response: Response) {
                    try {
                        // Unsuccessful status codes give null without reading the body; string()
                        // can throw, which the catch below turns into null.
                        val res = if (response.isSuccessful) response.body?.string() else null
                        if (it.isActive) {
                            val appBase = AppBase.instance
                            if (appBase.isDebug) appBase.logger.d("tag_performance_fetcher", "ConfigFetcher, config:$res")
                            it.resume(res)
                        }
                    } catch (e: Exception) {
                        AppBase.instance.logger.error("tag_performance_fetcher", "ConfigFetcher, e:$e")
                        if (it.isActive) it.resume(null)
                    } finally {
                        // Closed in finally so the response is released on every path, even when
                        // the coroutine was cancelled and nothing is resumed.
                        response.close()
                    }
                }
            })
        }
    }
}
