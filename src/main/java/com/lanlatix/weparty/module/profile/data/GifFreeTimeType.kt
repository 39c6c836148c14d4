package com.lanlatix.weparty.module.profile.data

/**
 * type tells which GIF free-time allowance applies: avatar or room cover.
 */
enum class GifFreeTimeType(val type: Int) {
    Avatar(1), // 头像 Gif 免费时长
    RoomCover(2) // 房间封面 Gif 免费时长
}
