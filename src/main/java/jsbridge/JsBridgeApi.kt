/*
 * Contract for a JavaScript bridge: expose an interface name, push network, native and broadcast
 * messages to pages, and register callable methods.
 */
package jsbridge

import com.lanlatix.weparty.webview.jsbridge.method.JSBridgeMethod
import bridgedata.NativeMessage

interface JsBridgeApi {
    fun getInterfaceName(): String
    fun notifyNetworkStatus(uri: String, msg: String) {}
    fun <T> notifyNativeMessage(message: NativeMessage<T>)
    fun <T : Any, R : Any> registerMethod(method: JSBridgeMethod<T, R>)
    fun broadcastWebMessage(data: String)
}
