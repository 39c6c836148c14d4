package com.lanlatix.frame.game

import com.lanlatix.frame.util.ReflectTypeUtil
import java.lang.reflect.ParameterizedType

/** The answer to a call native makes into a web game: the reply's data as T, or a failure code (GameErrorCode). */
interface GameCallback<T> {

    fun onSuccess(data: T)

    fun onFailed(code: Int)

    companion object {
        /** The T a callback object declares (its class's GameCallback<T>), which the reply's data is read as. */
        @Suppress("UNCHECKED_CAST")
        fun getParamType(callback: GameCallback<*>): Class<Any>? {
            val type = callback.javaClass.genericInterfaces
                .filterIsInstance<ParameterizedType>()
                .firstOrNull { it.rawType == GameCallback::class.java }
                ?.actualTypeArguments?.get(0) ?: return null
            return ReflectTypeUtil.getRawType(type) as Class<Any>
        }
    }
}
