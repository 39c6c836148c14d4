/*
 * Holds the data for one gift-sending notice: icon, count, sender, possibly-null receivers, scene,
 * combo flag and combo number.
 */
package com.lanlatix.weparty.module.gift.effect

import com.lanlatix.weparty.module.profile.data.UserInfo

data class SendGiftNotice(
    val giftIcon: String,
    val giftCount: Int,
    val fromMember: UserInfo,
    val toMembers: List<UserInfo?>,
    val fromScene: Int,
    val comboFlag: String?,
    val combo: Int,
    val receiverCount: Int?,
)
