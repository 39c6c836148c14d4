package com.lanlatix.weparty.module.gift.data

import app.diff.DiffableItem
import com.lanlatix.weparty.module.profile.data.RoomMemberTag
import com.lanlatix.weparty.module.profile.data.UserInfo

/**
 * One finished send as the rolling gift list shows it: one item per receiver. The user infos are
 * filled in later, once they are fetched.
 */
class ComboGiftItem(
    val roomId: Long,
    val fromUid: Long,
    val toUid: Long,
    val giftName: String,
    val giftUrl: String,
    val giftCount: Int,
    val serialNo: Long,
    val tag: RoomMemberTag? = null,
) : DiffableItem {
    var fromUserInfo: UserInfo? = null
    var toUserInfo: UserInfo? = null
}
