/*
 * Two OnlineInRoomStatus values count as the same only when both the online flag and inRoomId
 * match, and a null other never matches.
 */
package com.lanlatix.weparty.module.profile.data

fun OnlineInRoomStatus.isSameStatus(other: OnlineInRoomStatus?): Boolean {
    return if (other == null) {
        false
    } else {
        isOnline == other.isOnline && inRoomId == other.inRoomId
    }
}
