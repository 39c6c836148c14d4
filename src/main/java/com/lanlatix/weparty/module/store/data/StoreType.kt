/*
 * Maps integer store-type codes to Normal or Love; null or unknown codes give null.
 */
package com.lanlatix.weparty.module.store.data

enum class StoreType(val type: Int) {
    Normal(0), // 普通
    Love(1); // 爱情

    companion object {
        fun fromType(type: Int?): StoreType? {
            return StoreType.values().firstOrNull { it.type == type }
        }
    }
}
