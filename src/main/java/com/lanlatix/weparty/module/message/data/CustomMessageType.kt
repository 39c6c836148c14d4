/*
 * Pairs each custom message type code with a readable description.
 */
package com.lanlatix.weparty.module.message.data

enum class CustomMessageType(
    val customType: Int,
    val desc: String
) {
    SHARE_ROOM(15, "分享房间")
}
