/*
 * Holds an integer level and a frozen flag, defaulting to 0 and false.
 */
package com.lanlatix.weparty.module.profile.data

data class RoomMemberTag(
    val level: Int = 0,
    val frozen: Boolean = false
)
