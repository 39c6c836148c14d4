/*
 * Expands one send notification into combo display items, one per receiver, copying the room,
 * sender, count and serial number into each.
 */
package com.lanlatix.weparty.module.gift.data

/**
 * 转换为礼物ComboItems
 */
fun SendGiftNotify.toComboGiftItems(): List<ComboGiftItem> {
    // The list follows the set's iteration order, and an empty set gives an empty list. ts becomes
    // serialNo, so every item from one notification shares it.
    return toUidSet.map { uid ->  // uid 是 Long 类型
        ComboGiftItem(
            roomId = roomId,
            fromUid = fromUid,
            toUid = uid,
            giftName = giftInfo.name,
            giftUrl = giftInfo.iconUrl,
            giftCount = count,
            serialNo = ts
        )
    }.toList()
}

/**
 * 转换为背包物品ComboItems
 */
fun SendBackpackItemNotify.toBackpackComboGiftItems(): List<ComboGiftItem> {
    // Backpack items get an empty gift name, and tag is null when senderRoomUserInfo is absent.
    return receivers.map { receiver ->  // receiver 是 Long 类型
        ComboGiftItem(
            roomId = roomId,
            fromUid = sender,
            toUid = receiver,
            giftName = "",
            giftUrl = previewUrl,
            giftCount = giftCount,
            serialNo = serialNo,
            tag = senderRoomUserInfo?.getRoomMemberTag()
        )
    }.toList()
}
