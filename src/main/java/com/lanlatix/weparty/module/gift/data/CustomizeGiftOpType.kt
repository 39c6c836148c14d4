/*
 * Maps an integer operation code to a postpone or a modify action.
 */
package com.lanlatix.weparty.module.gift.data

/**
 * 定制礼物推迟和修改操作标识
 * @property type (0,推迟) (1,修改)
 */
enum class CustomizeGiftOpType(val type: Int) {
    Postpone(0),
    Modify(1);

    companion object {
        /**
         * Unknown codes return null.
         */
        fun fromType(type: Int): CustomizeGiftOpType? = entries.firstOrNull { it.type == type }
    }
}
