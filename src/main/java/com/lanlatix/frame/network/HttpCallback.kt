/*
 * Turns OkHttp call outcomes into results for a string Callback. A successful body is passed on as
 * text, while transport failures, missing bodies and non-2xx responses become error JSON built by
 * NetworkService.
 */
package com.lanlatix.frame.network

import java.io.IOException
import okhttp3.Call
import com.lanlatix.frame.base.Callback
import okhttp3.Response

/**
 * Http请求回调
 */
class HttpCallback(private val callback: com.lanlatix.frame.base.Callback<String?>, private val service: NetworkService):
    okhttp3.Callback {
    override fun onFailure(call: Call, e: IOException) {
        callback.onResult(NetworkService.buildErrorJsonOf(service, 1008, e.message))
    }
    override fun onResponse(call: Call, response: Response) {
        if (response.isSuccessful) {
            val body = response.body
            if (body != null) {
                // use closes the body after it is read, even if string() throws.
                body.use { callback.onResult(body.string()) }
            } else {
                callback.onResult(NetworkService.buildServerError(service, 1009))
            }
        } else {
            // The unread body is closed before the status code and message are reported.
            response.body?.close()
            callback.onResult(NetworkService.buildErrorJsonOf(service, response.code, response.message))
        }
    }
}
