/*
 * Integer codes for interaction gift kinds, with ofType finding a kind by its code.
 */
package com.lanlatix.weparty.module.gift.data

enum class InteractionGiftType(val type: Int) {
    UPGRADEABLE(1),
    SYNTHESIZED(2),
    BLIND_BOX(3);

    companion object {
        private val entriesMap = mutableMapOf<Int, InteractionGiftType>()
        init {
            entries.forEach { entriesMap[it.type] = it }
        }

        /**
         * Returns null for any code not listed, such as 0 or 4.
         */
        fun ofType(type: Int): InteractionGiftType? {
            return entriesMap[type]
        }
    }
}
