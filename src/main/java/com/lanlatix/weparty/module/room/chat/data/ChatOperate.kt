/*
 * Integer codes for room chat mute operations, with a lookup from the code back to its constant.
 */
package com.lanlatix.weparty.module.room.chat.data

enum class ChatOperate(val op: Int) {
    ROOM_OPEN(0), // 群禁言关闭
    ROOM_CLOSE(1), // 群禁言开启
    USER_MUTE(2), // 用户禁言
    USER_UN_MUTE(3), // 用户解除禁言
    GET_STATUS(4), // 获取当前房间禁言状态
    OPEN_FOR_MIC_USER_AND_ADMIN(5), // 麦上用户和管理员可发言
    ;

    companion object {
        /**
         * Linear scan over the six constants; any code outside 0 to 5 gives null.
         */
        fun fromOp(op: Int): ChatOperate? {
            return values().find {
                it.op == op
            }
        }
    }
}
