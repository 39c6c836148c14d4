/*
 * Reports a user's online status code, a chat room id and an optional last-online timestamp. All
 * three fields take part in equality, and hashCode folds them with the factor 31.
 */
package com.lanlatix.weparty.module.profile.data

import com.google.gson.annotations.SerializedName

/**
 * 用户的在线状态信息。
 */
class UserOnlineInfo(
    @SerializedName("onlineStatus")
    val onlineStatus: Int,
    @SerializedName("chatRoom")
    val chatRoom: Long,
    @SerializedName("lastOnlineTs")
    val lastOnlineTs: Long?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserOnlineInfo) return false

        if (onlineStatus != other.onlineStatus) return false
        if (chatRoom != other.chatRoom) return false
        if (lastOnlineTs != other.lastOnlineTs) return false

        return true
    }

    override fun hashCode(): Int {
        var result = onlineStatus
        result = 31 * result + chatRoom.hashCode()
        // A null lastOnlineTs adds 0. For example, status 1, room 0 and no timestamp hash to
        // 31*31*1 = 961.
        result = 31 * result + (lastOnlineTs?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "UserOnlineInfo(onlineStatus=$onlineStatus, chatRoom=$chatRoom, lastOnlineTs=$lastOnlineTs)"
    }
}
