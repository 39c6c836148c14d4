/*
 * Int codes for seat invitation notifications, held in the type field.
 */
package com.lanlatix.weparty.module.room.data

enum class SeatInviteNotifyType(val type: Int) {

    INVITE(1), // 管理端(主播)邀请上麦
    ACCEPT_INVITE(2), // 用户端接受邀请
    REJECT_INVITE(3) // 用户端拒绝邀请
}
