/*
 * Maps integer codes 0 and 1 to two button types, falling back to a given default.
 */
package com.lanlatix.weparty.module.gift.data

enum class RoomSelectBtnType(val type: Int) {
    SendMic(0),
    AllUser(1);

    companion object {
        @JvmStatic
        fun map(value: Int, type: RoomSelectBtnType): RoomSelectBtnType {
           return findByType(value, type)
        }
        /**
         * For example, 5 matches no entry and returns SendMic.
         */
        fun findByType(value: Int, default: RoomSelectBtnType = SendMic): RoomSelectBtnType {
            return entries.find { it.type == value }?: default
        }
    }
}
