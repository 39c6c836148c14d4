package com.lanlatix.weparty.module.family.data

/**
 * 家族群消息提醒类型
 *
 * @property type     提醒类型0数字  1红点
 */
enum class GroupMsgRemindType(val type: Int) {
    /**
     * 0 shows an unread count, and 1 shows only a red dot.
     */
    NUMBER(0),
    RED_DOT(1)
}
