/*
 * Pairs a user id with that user's UserInfo, read from the "uid" and "userInfo" keys. Equality
 * needs both to match, and hashCode folds them as 31 times the uid hash plus the userInfo hash, so
 * it depends on UserInfo's own equals and hashCode.
 */
package com.lanlatix.weparty.module.profile.data

import com.google.gson.annotations.SerializedName

/**
 * 批量获取用户信息响应的回包数据。
 */
class UserInfosResult(
    @SerializedName("userInfo")
    val userInfo: UserInfo,
    @SerializedName("uid")
    val uid: Long
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserInfosResult) return false

        if (uid != other.uid) return false
        if (userInfo != other.userInfo) return false

        return true
    }

    override fun hashCode(): Int {
        var result = uid.hashCode()
        result = 31 * result + userInfo.hashCode()
        return result
    }

    override fun toString(): String {
        return "GetUserInfosRes(uid=$uid, userInfo=$userInfo)"
    }
}
