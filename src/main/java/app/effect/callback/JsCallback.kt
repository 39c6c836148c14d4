/*
 * Defines how a typed success, a numeric error code with an optional message, or a
 * JSResponse.JSError is reported back.
 */
package app.effect.callback

import com.lanlatix.weparty.webview.jsbridge.data.JSResponse

interface JsCallback<T> {
    fun onSuccess(data: T)
    fun onError(code: Int, message: String? = null)
    fun onJsError(error: JSResponse.JSError)
}
