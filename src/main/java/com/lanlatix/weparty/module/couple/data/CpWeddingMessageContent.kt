/*
 * Gson-filled message content with a user list, a wedding time and a room id. Only the room id and
 * user list have getters, but all three fields drive equals, hashCode and toString.
 */
package com.lanlatix.weparty.module.couple.data

import com.lanlatix.weparty.module.profile.data.UserInfo
import com.google.gson.annotations.SerializedName

class CpWeddingMessageContent {
    @SerializedName("cpUserInfo")
    private var cpUserInfo: List<UserInfo>? = null

    @SerializedName("weddingTime")
    private var weddingTime: Long = 0L

    @SerializedName("roomId")
    private var roomId: Long = 0L

    fun getRoomId(): Long = roomId

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CpWeddingMessageContent) return false

        if (cpUserInfo != other.cpUserInfo) return false
        if (weddingTime != other.weddingTime) return false

        return roomId == other.roomId
    }

    override fun hashCode(): Int {
        // cpUserInfo stays null when the key is absent, and then it hashes to 0. Otherwise
        // List.hashCode combines each UserInfo hash in order, which matches the element-wise list
        // comparison in equals.
        var result = cpUserInfo?.hashCode() ?: 0
        result = 31 * result + weddingTime.hashCode()
        result = 31 * result + roomId.hashCode()
        return result
    }

    fun getCpUserInfo(): List<UserInfo>? = cpUserInfo

    override fun toString(): String = "CpWeddingMessageContent(cpUserInfo=$cpUserInfo, weddingTime=$weddingTime, roomId=$roomId)"
}
