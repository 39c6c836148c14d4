package com.lanlatix.weparty.module.room.data

/**
 * Plain enum, so any stored form depends on the entry name or its order.
 */
enum class MemberInfoDialogSource {
    RoomGamePrepare,
    RoomGaming,
    FamilyGroup
}
