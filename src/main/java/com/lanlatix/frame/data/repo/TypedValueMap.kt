/*
 * Wraps a mutable map in which put stores a value under its section.
 */
package com.lanlatix.frame.data.repo

class TypedValueMap<T : DataSection<*>> {
    @JvmField
    val values = mutableMapOf<Any, Any>()

    fun put(typeKey: DataSection<*>, value: Any) {
        values[typeKey] = value
    }
}
