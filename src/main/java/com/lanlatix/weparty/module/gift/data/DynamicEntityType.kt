/*
 * Maps an integer code to text or picture URL; fromType gives null for unknown codes.
 */
package com.lanlatix.weparty.module.gift.data

enum class DynamicEntityType(val type: Int) {
    Text(1),
    PictureUrl(2);

    companion object {
        fun fromType(type: Int): DynamicEntityType? = entries.firstOrNull { it.type == type }
    }
}
