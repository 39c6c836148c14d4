/*
 * Connects a Cocos game running in a WebView with native code, in both directions. Native calls
 * into the game go through callGame, which wraps the data with an optional callback id and
 * evaluates callGameMethod in the page. When a callback is given, callGame also stores a pending
 * call with a ten-second timeout. Messages from the page arrive on callNativeMethod and move to
 * the UI thread. There each one either completes a pending call or is dispatched to a handler
 * registered under its method name. Handler results go back through JsResponder, which reuses
 * callGame with the page's callback name as the method, so pendingCalls is shared by the timeout
 * runnable and the reply path.
 */
package com.lanlatix.weparty.zalvovo.web

import android.webkit.JavascriptInterface
import androidx.annotation.UiThread
import app.effect.callback.JsCallback
import cocos.request.CocosJSRequest
import com.lanlatix.frame.data.json.fromJsonClass
import com.lanlatix.frame.data.json.toJson2
import com.lanlatix.frame.frame.BaseFrame
import com.lanlatix.frame.frame.DnsFrameContext
import com.lanlatix.frame.game.GameCallback
import com.lanlatix.frame.game.GameErrorCode
import com.lanlatix.frame.game.GameRequest
import com.lanlatix.frame.game.PendingCall
import com.lanlatix.frame.util.postUiDelayed
import com.lanlatix.frame.util.removeUiCallback
import com.lanlatix.frame.util.runOnUiThread
import com.lanlatix.frame.util.toJsonObject
import com.lanlatix.weparty.webview.WebViewHost
import com.lanlatix.weparty.webview.jsbridge.data.JSResponse
import com.lanlatix.weparty.webview.jsbridge.data.JSResponse.JSError
import com.lanlatix.weparty.webview.jsbridge.method.JSBridgeMethod
import com.google.gson.annotations.SerializedName
import bridgedata.NativeMessage
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import org.json.JSONObject
import jsbridge.JsBridgeApi
import app.im.log.Logger

class CocosWebBridge(
    private val webView: WebViewHost,
    private val interfaceName: String,
) : BaseFrame<DnsFrameContext>(), JsBridgeApi {
    /**
     * The counter starts at the current time in milliseconds. incrementAndGet gives every call a
     * distinct id, even when called from several threads.
     */
    private val callbackCounter = AtomicLong(System.currentTimeMillis())

    /**
     * This is a plain HashMap, written by registerMethod and read by dispatchRequest. Registering
     * a second method under the same name replaces the first.
     */
    private val methodHandlers = HashMap<String, JSBridgeMethod<Any, Any>>()

    /**
     * Keyed by callback id. An entry is removed by whichever comes first, the timeout or the
     * reply. A later reply no longer matches and falls through to dispatchRequest.
     */
    private val pendingCalls = ConcurrentHashMap<String, PendingCall>()

    override fun getInterfaceName() = interfaceName

    fun nextCallbackId(): String = callbackCounter.incrementAndGet().toString()

    fun callGame(methodName: String, data: Any, callback: GameCallback<Any>? = null) {
        Logger.d("tag_cocos_web_call", "callGame start, methodName:$methodName data:$data")
        // An id is created only when there is a callback, so calls without one send a null
        // callbackId.
        val callbackId = if (callback != null) nextCallbackId() else null
        val dataJson = GameRequest(callbackId, data).toJson2()
        // A serialization failure is reported to the callback before anything is registered or
        // posted.
        if (dataJson.isNullOrEmpty()) {
            Logger.e("tag_cocos_web_call", "callGame, data:$data to json is null")
            callback?.onFailed(GameErrorCode.DATA_TO_JSON_ERROR.code)
            return
        }
        if (callback != null) {
            val runnable = Runnable {
                Logger.e("tag_game_call_game", "callGame, data:$data callback timeout")
                pendingCalls.remove(callbackId)
                callback.onFailed(GameErrorCode.CALLBACK_TIMEOUT.code)
            }
            // callbackId is non-null here because it is set whenever callback is non-null. The
            // entry is stored before the script runs, so even a fast reply finds it.
            pendingCalls[callbackId!!] = PendingCall(callback, runnable)
            postUiDelayed(runnable, 10000L)
        }
        val params = JsMethodPayload(methodName, dataJson)
        // dataJson is already a JSON string, so inside the payload it is encoded again as a string
        // field.
        evaluateJavascript("javascript:callGameMethod(${params.toJson2()})")
    }

    /**
     * The timeout is cancelled before anything else, so each outcome below is final. Note that
     * optInt returns 0 when "code" is absent, so a reply without a code counts as success only if
     * SUCCESS.code is 0.
     */
    fun handleCallbackResponse(request: CocosJSRequest, pendingCall: PendingCall) {
        removeUiCallback(pendingCall.runnable)
        val callback = pendingCall.callback
        val json = request.data?.toJsonObject()
        if (json == null) {
            callback.onFailed(GameErrorCode.CALLBACK_DATA_NULL.code)
            return
        }
        val code = json.optInt("code")
        if (code != GameErrorCode.SUCCESS.code) {
            callback.onFailed(code)
            return
        }
        val type = GameCallback.getParamType(callback)
        if (type == null) {
            callback.onFailed(GameErrorCode.DATA_TYPE_ERROR.code)
            return
        }
        // Callbacks typed as Any receive a fresh placeholder object, and any data in the reply is
        // ignored.
        if (type == Any::class.java) {
            callback.onSuccess(Any())
            return
        }
        // Only an object under "data" is read. A string or array there yields null and fails with
        // DATA_PARSE_ERROR.
        val dataJson = json.optJSONObject("data")?.toString()
        val data = when (type) {
            Void::class.java -> null
            String::class.java -> dataJson
            else -> if (dataJson.isNullOrEmpty()) null else dataJson.fromJsonClass<Any>(type)
        }
        if (data == null) {
            callback.onFailed(GameErrorCode.DATA_PARSE_ERROR.code)
        } else {
            callback.onSuccess(data)
        }
    }

    @UiThread
    private fun handleJsMessage(json: String?) {
        val request = CocosJSRequest.parse(json)
        // A reply to callGame carries its callback id as the method name
        pendingCalls.remove(request.methodName)?.let { callGameCallback ->
            handleCallbackResponse(request, callGameCallback)
            return
        }
        // A missing callbackMethod becomes an empty string, which makes JsResponder log and drop
        // every response.
        val responder = JsResponder(request.callbackMethod.orEmpty(), request.methodName)
        dispatchRequest(request, responder)
    }

    @JavascriptInterface
    fun callNativeMethod(json: String?) {
        // JavascriptInterface methods run on a WebView background thread. This hop keeps parsing,
        // pendingCalls lookups and handler dispatch on the UI thread.
        runOnUiThread { handleJsMessage(json) }
    }

    override fun <T> notifyNativeMessage(message: NativeMessage<T>) {
        val messageJson = message.toJson2()
        if (messageJson.isNullOrEmpty()) {
            Logger.e("tag_web_view_js_bridge", "notifyNativeMessage, message is empty")
            return
        }
        // JSONObject.quote turns the message into a JavaScript string literal, so notifyMessage
        // receives a string. The && guard skips the call when the page has not defined the
        // function.
        val jsFunction = "javascript:window.notifyMessage&&window.notifyMessage(${JSONObject.quote(messageJson)})"
        runOnUiThread {
            webView.evaluateJavascript(jsFunction, null)
        }
    }

    @UiThread
    override fun <T : Any, R : Any> registerMethod(method: JSBridgeMethod<T, R>) {
        @Suppress("UNCHECKED_CAST")
        methodHandlers[method.methodName] = method as JSBridgeMethod<Any, Any>
    }

    override fun broadcastWebMessage(data: String) {
        // The data is passed as-is, without a GameRequest wrapper or callback id, so the page gets
        // no way to reply.
        val params = JsMethodPayload("onWebBroadcast", data)
        evaluateJavascript("javascript:callGameMethod(${params.toJson2()})")
    }

    fun evaluateJavascript(script: String) {
        val view = webView.webView
        // A detached view only logs. Posting to the view runs the script on the view's thread.
        if (!view.isAttachedToWindow) {
            Logger.e("tag_cocos_web_call", "callJavascript, webview is null or invalid")
            return
        }
        view.post { view.evaluateJavascript(script, null) }
    }

    /**
     * The checks run in a fixed order: name, then handler, then request type, then parse. Each
     * failure answers the page with its own error. For example, a handler whose request type is
     * String, given empty data, gets CLIENT_HANDLE_REQUEST_DATA_PARSE_ERROR.
     */
    fun dispatchRequest(request: CocosJSRequest, responder: JsResponder) {
        val methodName = request.methodName
        if (methodName.isEmpty()) {
            responder.onJsError(JSError.REQUEST_METHOD_NAME_NULL)
            return
        }
        val handler = methodHandlers[methodName]
        if (handler == null) {
            responder.onJsError(JSError.CLIENT_NO_REGISTER_HANDLE_METHOD)
            return
        }
        val type = JSBridgeMethod.reqDataClass(handler)
        if (type == null) {
            responder.onJsError(JSError.CLIENT_HANDLE_REQUEST_DATA_TYPE_ERROR)
            return
        }
        val data = request.data
        val dataParameter: Any? = when (type) {
            Void::class.java -> null
            String::class.java -> if (data.isNullOrEmpty()) null else data
            Any::class.java -> Any()
            else -> if (data.isNullOrEmpty()) null else data.fromJsonClass<Any>(type)
        }
        if (dataParameter == null) {
            responder.onJsError(JSError.CLIENT_HANDLE_REQUEST_DATA_PARSE_ERROR)
            return
        }
        handler.handle(dataParameter, responder)
    }

    /**
     * callbackId here is the page's callback method name. Each response calls that name through
     * callGame with no callback, so the page receives a GameRequest with a null callbackId
     * wrapping the JSResponse.
     */
    inner class JsResponder(val callbackId: String, val methodName: String?) : JsCallback<Any> {
        private fun sendResponse(response: JSResponse<Any>) {
            if (callbackId.isEmpty()) {
                Logger.w("tag_web_view_js_bridge", "sendResponseToJS, methodName:$methodName, response:$response, callbackId is empty")
                return
            }
            runOnUiThread {
                callGame(callbackId, response)
            }
        }

        override fun onSuccess(data: Any) {
            sendResponse(JSResponse(callbackId = callbackId, data = data))
        }

        override fun onError(code: Int, message: String?) {
            Logger.e("tag_web_view_js_bridge", "reject, methodName:$methodName, callbackId:$callbackId, error:${message.orEmpty()}")
            sendResponse(JSResponse(code, message.orEmpty(), callbackId))
        }

        override fun onJsError(error: JSError) {
            Logger.e("tag_web_view_js_bridge", "reject, methodName:$methodName, callbackId:$callbackId, error:${error.message}")
            sendResponse(JSResponse(error.code, error.message, callbackId))
        }
    }

    /**
     * Serialized as an object with "method" and "data" fields, which callGameMethod receives as
     * its argument.
     */
    inner class JsMethodPayload(
        @SerializedName("method")
        private val method: String,
        @SerializedName("data")
        private val payload: String?,
    )

    companion object
}
