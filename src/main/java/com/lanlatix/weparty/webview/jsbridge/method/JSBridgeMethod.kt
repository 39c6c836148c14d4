/*
 * Contract for a named bridge handler that takes a typed request and an optional typed JsCallback.
 * It can also find the request class by reflection.
 */
package com.lanlatix.weparty.webview.jsbridge.method

import app.effect.callback.JsCallback
import com.lanlatix.frame.util.ReflectTypeUtil
import java.lang.reflect.ParameterizedType

interface JSBridgeMethod<in ReqData : Any, ResData : Any> {

    val methodName: String

    fun handle(data: ReqData, callback: JsCallback<ResData>?)

    companion object {
        // Resolves the request data class from the first type argument of the implemented interface.
        @Suppress("UNCHECKED_CAST")
        fun <T : Any, R : Any> reqDataClass(data: JSBridgeMethod<T, R>): Class<T>? {
            // Only the first interface the concrete class implements directly is read. For
            // LogMethod its first type argument is LogRes. The result is null if that interface
            // has no type parameters or the raw type is not a Class.
            return (data.javaClass.genericInterfaces[0] as? ParameterizedType)?.actualTypeArguments?.get(0)?.let {
                ReflectTypeUtil.getRawType(it)
            } as? Class<T>
        }
    }

}
