/*
 * Receives JSON requests posted by page script through a JavascriptInterface entry point and moves
 * each onto the UI thread. There, each request is checked against trusted and blocked URLs,
 * matched by method name to a registered handler, parsed into that handler's request type, and
 * handled. Results and errors return through a ResponseCallback, which serializes a JSResponse and
 * calls the page's global function named by the request's callback id. Native code can also push
 * network status, native messages and broadcasts into the page by evaluating javascript: scripts.
 * The handler map is filled with built-in methods in init and can be extended through
 * registerMethod.
 */
package jsbridge

import android.text.TextUtils
import android.webkit.JavascriptInterface
import androidx.annotation.UiThread
import app.effect.callback.JsCallback
import app.im.log.Logger
import com.lanlatix.frame.data.json.fromJsonClass
import com.lanlatix.frame.data.json.toJson2
import com.lanlatix.frame.util.runOnUiThread
import com.lanlatix.weparty.webview.WebViewHost
import com.lanlatix.weparty.webview.jsbridge.data.JSResponse
import com.lanlatix.weparty.webview.jsbridge.manager.JSBridgeManager
import com.lanlatix.weparty.webview.jsbridge.method.ClearFaceAuthTokenJSNativeMethod
import com.lanlatix.weparty.webview.jsbridge.method.GetFaceAuthTokenJSNativeMethod
import com.lanlatix.weparty.webview.jsbridge.method.JSBridgeMethod
import com.lanlatix.weparty.webview.jsbridge.method.KVStorageSetJSNativeMethod
import com.lanlatix.weparty.webview.jsbridge.method.LogMethod
import com.lanlatix.weparty.webview.jsbridge.method.StartFaceAuthJSNativeMethod
import com.lanlatix.weparty.webview.jsbridge.method.StatMethod
import com.lanlatix.weparty.webview.jsnativemethod.IsFeatureSupportedJSNativeMethod
import com.lanlatix.weparty.webview.jsnativemethod.KVStorageGetJSNativeMethod
import bridgedata.JSRequest
import bridgedata.NativeMessage
import org.json.JSONObject

class WebViewJsBridge(
    val webView: WebViewHost,
    private val interfaceName: String
) : JsBridgeApi {

    /**
     * Keyed by methodName; read by invokeMethod for dispatch and by IsBridgeSupportMethod for
     * capability checks.
     */
    private val handlers = HashMap<String, JSBridgeMethod<Any, Any>>()

    // Denied when neither URL is trusted, or when either URL is blocked
    fun isRequestDenied(): Boolean {
        val url = (webView.url ?: "")
        val originalUrl = (webView.originalUrl.orEmpty())

        // For example, a trusted url with a blocked originalUrl is still denied, because either
        // blocked check wins.
        val isDenied = (!JSBridgeManager.instance.isTrustedUrl(url)
            && !JSBridgeManager.instance.isTrustedUrl(originalUrl))
            || JSBridgeManager.instance.isBlockedUrl(url)
            || JSBridgeManager.instance.isBlockedUrl(originalUrl)
        return isDenied
    }

    @UiThread
    private fun dispatchRequest(message: String?) {
        // The callback is built before the denial check, so a denied request still gets an error
        // reply at its callbackId.
        val jsRequest = JSRequest.parse(message)
        val responseCallback = ResponseCallback(jsRequest.callbackId, jsRequest.methodName)
        if (isRequestDenied()) {
            responseCallback.onJsError(JSResponse.JSError.CLIENT_DENIED)
            return
        }

        // type 1: a call from JS to a native method
        when (jsRequest.type) {
            1 -> {
                invokeMethod(jsRequest, responseCallback)
            }
            else -> {
                responseCallback.onJsError(JSResponse.JSError.UNKNOWN_REQUEST_TYPE)
            }
        }
    }

    private fun evaluateNetworkScript(script: String) {
        webView.evaluateJavascript(script, null)
    }

    private fun evaluateNotifyScript(script: String) {
        webView.evaluateJavascript(script, null)
    }

    private fun evaluateBroadcastScript(script: String) {
        webView.evaluateJavascript(script, null)
    }

    private fun dispatchPostedMessage(message: String?) {
        dispatchRequest(message)
    }

    /**
     * handlers is declared above this block, so it already exists when these calls run; moving
     * that field below init would leave registerMethod writing to an uninitialized map.
     */
    init {
        registerMethod(IsBridgeSupportMethod())
        registerMethod(StatMethod())
        registerMethod(LogMethod())
        registerMethod(IsFeatureSupportedJSNativeMethod())
        registerMethod(KVStorageSetJSNativeMethod())
        registerMethod(KVStorageGetJSNativeMethod())
        registerMethod(StartFaceAuthJSNativeMethod())
        registerMethod(GetFaceAuthTokenJSNativeMethod())
        registerMethod(ClearFaceAuthTokenJSNativeMethod())
    }

    override fun notifyNetworkStatus(uri: String, msg: String) {
        if (msg.isEmpty()) {
            Logger.warn(TAG, "networkNotify, msg is empty")
            return
        }
        // Backslashes are doubled before quotes are escaped because the text goes into a
        // single-quoted JS string; a'b becomes a\'b. Escaping quotes first would let the added
        // backslash be doubled again.
        val escapedMessage = msg.replace("\\", "\\\\")
                                .replace("'", "\\'")
        // The && guard makes the call do nothing when the page defines no networkNotify.
        val script = "javascript:window.networkNotify&&window.networkNotify('$escapedMessage')"
        runOnUiThread { evaluateNetworkScript(script) }
    }

    override fun getInterfaceName(): String = interfaceName

    override fun <T> notifyNativeMessage(message: NativeMessage<T>) {
        val json = message.toJson2()
        if (json.isNullOrEmpty()) {
            Logger.warn(TAG, "notifyNativeMessage, message is empty")
            return
        }
        // JSONObject.quote wraps and escapes the JSON, so the page receives it as a string
        // argument, not an object literal.
        val script = "javascript:window.notifyMessage&&window.notifyMessage(${JSONObject.quote(json)})"
        runOnUiThread { evaluateNotifyScript(script) }
    }

    @UiThread
    override fun <T : Any, R : Any> registerMethod(method: JSBridgeMethod<T, R>) {
        // A later method with the same name replaces the earlier one, including those registered
        // in init.
        handlers[method.methodName] = method as JSBridgeMethod<Any, Any>
    }

    override fun broadcastWebMessage(data: String) {
        val script = "javascript:onWebBroadcast(${JSONObject.quote(data)})"
        runOnUiThread { evaluateBroadcastScript(script) }
    }

    @JavascriptInterface
    fun postMessageToNative(message: String?) {
        runOnUiThread {
            dispatchPostedMessage(message)
        }
    }

    /**
     * Checks run in order: empty name, unregistered name, unresolvable request class, then data
     * conversion; the first failure replies with its own error and stops.
     */
    fun invokeMethod(jRequest: JSRequest, callback: ResponseCallback) {
        val methodName = jRequest.methodName

        if (methodName.isEmpty()) {
            callback.onJsError(JSResponse.JSError.REQUEST_METHOD_NAME_NULL)
            return
        }

        val method = handlers[methodName]
        if (method == null) {
            callback.onJsError(JSResponse.JSError.CLIENT_NO_REGISTER_HANDLE_METHOD)
            return
        }

        val dataClass = JSBridgeMethod.reqDataClass(method) ?: run {
            callback.onJsError(JSResponse.JSError.CLIENT_HANDLE_REQUEST_DATA_TYPE_ERROR)
            return
        }

        val requestData = jRequest.data

        // requestData可能没有业务参数
        if (dataClass == Any::class.java) {
            // Methods declared with Any get a fresh placeholder object, and the request data is
            // not read.
            method.handle(Any(), callback)
            return
        }

        // String-typed methods receive the raw data text unparsed; other classes are parsed from
        // JSON through fromJsonClass.
        val data: Any? = if (dataClass == Void::class.java || dataClass == Void::class.java || requestData.isNullOrEmpty()) {
            null
        } else if (dataClass == String::class.java) {
            requestData
        } else {
            fromJsonClass(requestData, dataClass)
        }

        // A null here covers both absent data and a failed parse, and both are reported as a parse
        // error.
        if (data == null) {
            callback.onJsError(JSResponse.JSError.CLIENT_HANDLE_REQUEST_DATA_PARSE_ERROR)
            return
        }

        method.handle(data, callback)
    }

    /**
     * One instance per request; methodName is used only in log lines.
     */
    inner class ResponseCallback(
        val callbackId: String,
        private val methodName: String?
    ) : JsCallback<Any> {

        override fun onSuccess(data: Any) {
            sendResponse(JSResponse(callbackId = callbackId, data = data))
        }

        override fun onError(error: Int, errorMsg: String?) {
            Logger.warn(TAG, "reject, methodName:$methodName, callbackId:$callbackId, error:${errorMsg.orEmpty()}")
            // A null errorMsg is sent as an empty message.
            sendResponse(JSResponse(error, errorMsg.orEmpty(), callbackId))
        }

        override fun onJsError(error: JSResponse.JSError) {
            Logger.warn(TAG, "reject, methodName:$methodName, callbackId:$callbackId, error:${error.message}")
            sendResponse(JSResponse(error.code, error.message, callbackId))
        }

        private fun sendResponse(response: JSResponse<Any>) {
            // Without a callbackId there is no page function to call, so the response is only
            // logged.
            if (TextUtils.isEmpty(callbackId)) {
                Logger.warn(TAG, "sendResponseToJS, methodName:$methodName, response:$response, callbackId is empty")
                return
            }

            val message = response.toJson2()
            if (message.isNullOrEmpty()) {
                Logger.warn(TAG, "sendResponseToJS, methodName:$methodName, response:$response, to json error")
                return
            }

            // Evaluation is posted via runOnUiThread rather than done inline.
            runOnUiThread { evaluateCallback(message) }
        }

        private fun evaluateCallback(script: String) {
            // The response JSON is inserted as a literal argument; callbackId cb7 gives
            // javascript:window["cb7"](<response JSON>).
            val responseJs = "javascript:window[${JSONObject.quote(callbackId)}]($script)"
            evaluateJs(responseJs)
        }

        fun evaluateJs(js: String) {
            webView.evaluateJavascript(js, null)
        }
    }

    /**
     * As an inner class, it answers from this bridge's own handlers.
     */
    inner class IsBridgeSupportMethod : JSBridgeMethod<Map<String, List<String>>, Map<String, Boolean>> {
        override val methodName: String = "isBridgeSupport"

        override fun handle(data: Map<String, List<String>>, callback: JsCallback<Map<String, Boolean>>?) {
            // A request {"data":["isBridgeSupport","x"]} yields {"isBridgeSupport":true,"x":false}
            // when x is unregistered; a missing "data" key is a type error.
            val methods = data["data"]

            if (methods == null) {
                callback?.onJsError(JSResponse.JSError.CLIENT_HANDLE_REQUEST_DATA_TYPE_ERROR)
                return
            }

            // LinkedHashMap keeps the request's order, and repeated names collapse into one key.
            val data = LinkedHashMap<String, Boolean>()
            for (key in methods) {
                data[key] = handlers.containsKey(key)
            }

            callback?.onSuccess(data)

        }

    }

    companion object {
        private const val TAG = "tag_web_view_js_bridge"
    }
}
