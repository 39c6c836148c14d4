/*
 * Single-method listener that receives one value of type T.
 */
package com.lanlatix.frame.base

interface Callback<T> {
    fun onResult(value: T)
}
