/*
 * Maps integer intimacy codes to enum values; fromType returns null for null or unknown codes.
 */
package com.lanlatix.weparty.module.store.data

enum class GoodIntimacyType(val type: Int) {
    Normal(0), // 普通
    Couple(1), // cp
    Friend(2); // 闺蜜

    companion object {
        fun fromType(type: Int?): GoodIntimacyType? {
            return GoodIntimacyType.values().firstOrNull { it.type == type }
        }
    }
}
