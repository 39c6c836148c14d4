package com.lanlatix.weparty.module.share.data

/**
 * 邀请好友场景
 */
enum class InviteCodeReqType(val value: Int) {
    // 领取邀请码
    REQ_TYPE_INVITE_CODE(0),
    // 绑定邀请者
    REQ_TYPE_INVITE_USER(1),
    // 邀请好友倒计时入口
    REQ_TYPE_INVITE_CODE_COUNTDOWN(2)
}
