/*
 * Declares a typed topic listener and finds its payload class through reflection.
 */
package com.lanlatix.frame.network

import com.lanlatix.frame.util.ReflectTypeUtil.getRawType
import java.lang.reflect.ParameterizedType

/**
 * 通知监听
 */
interface TopicListener<T> {

    fun onData(data: T)

    fun getTopic(): String

    fun accepts(data: T): Boolean

    companion object {

        /**
         * Reads the first generic interface of the listener's class, so TopicListener must be
         * listed first; it returns null when that interface has no type argument.
         */
        fun <T> resolveDataClass(data: TopicListener<T>): Class<T>? {
            val type = data.javaClass.genericInterfaces[0] as? ParameterizedType?
            return type?.actualTypeArguments?.get(0)?.let {
                getRawType(it) as? Class<T>
            }
        }
    }
}
