/*
 * Declares an HTTP client facade that builds Retrofit-style service and socket proxies from
 * interfaces, exposes separate OkHttp clients for plain, streaming and long-poll traffic, and
 * sends free-form requests that report the response body through a Callback.
 */
package com.lanlatix.frame.network

import androidx.annotation.WorkerThread
import com.lanlatix.frame.base.Callback
import okhttp3.OkHttpClient

/**
 * HTTP client
 */
interface NetworkApi {

    fun <T> createService(clazz: Class<T>): T

    /**
     * 网络请求
     */
    fun getRaw(): OkHttpClient

    fun getStreamClient(): OkHttpClient

    fun getLongPollClient(): OkHttpClient

    fun <T> createSocket(clazz: Class<T>): T

    /**
     * The androidx annotation marks this as blocking work that lint flags when it is called from
     * the main thread.
     */
    @WorkerThread
    fun preloadService(clazz: Class<*>)

    /**
     * 自定义的post请求（method: POST、GET ...）
     */
    fun postRequest(
        method: String,
        url: String,
        headers: MutableMap<String, String>,
        body: String,
        timeout: Long?,
        callback: Callback<String?>
    )
}
