/*
 * Model of a gift send notification. Its ts becomes each combo item's serial number, and one item
 * is made per uid in toUidSet.
 */
package com.lanlatix.weparty.module.gift.data

import com.lanlatix.weparty.module.profile.data.RoomMemberTag
import com.lanlatix.weparty.module.profile.data.UserInfo

/**
 * Optional fields default to null, except combo, which defaults to 1, and receiveNotifyTime, which
 * takes the clock time when the object is built.
 */
data class SendGiftNotify(
    val roomId: Long,
    val fromUid: Long,
    val toUidSet: Set<Long>,
    val giftInfo: GiftInfo,
    val count: Int,
    val ts: Long,
    val flashId: Long,
    val receiveNotifyTime: Long = System.currentTimeMillis(),
    val notifyUserInfo:Map<Long, UserInfo>? = null,
    val combo:Int = 1,
    val comboFlag:String? = null,
    val fromScene: Int? = null,
    val receiverCount: Int? = null,
    val dynamicEntities: List<GiftDynamicEntity>? = null,
    val giftScene: Int? = null,
    val roomMemberTag: RoomMemberTag? = null
)
