package com.lanlatix.frame.frame

/**
 * Something listeners of type T can register with.
 */
interface IBaseFrame<T> {
    fun addListener(listener: T)

    fun removeListener(listener: T)
}
