/*
 * Gson-mapped invite notice carrying the inviter from "userInfo" and the CP type from "type",
 * which defaults to 0.
 */
package com.lanlatix.weparty.module.couple.data

import com.google.gson.annotations.SerializedName

data class CoupleInviteNotify(
    // 邀请人信息
    @SerializedName("userInfo")
    var inviterUserInfo: CoupleUserInfo,
    // cp类型
    @SerializedName("type")
    var coupleType: Int = 0
)
