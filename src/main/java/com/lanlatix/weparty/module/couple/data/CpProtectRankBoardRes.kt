/*
 * Response for the CP guard ranking board: whether the caller has a CP, the caller's own rank row,
 * the guard list and the CP's user info. Every parameter has a default, so Kotlin also gives a
 * no-argument constructor and absent keys keep these defaults.
 */
package com.lanlatix.weparty.module.couple.data

import com.lanlatix.weparty.module.profile.data.UserInfo
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

data class CpProtectRankBoardRes(
    @GsonNullable
    @SerializedName("hasCp")
    val hasCp: Boolean? = false, // 是否是CP
    @GsonNullable
    @SerializedName("myRank")
    val myRank: GuardListUserInfo? = null, // 我的排行信息
    @GsonNullable
    @SerializedName("rankList")
    val rankList: List<GuardListUserInfo>? = null, // 守护列表
    @GsonNullable
    @SerializedName("ownerUserInfo")
    val ownerUserInfo: UserInfo? = null, // 自己的CP这个人的信息
) {
    /**
     * The log label reads GetCPProtectRankBoardRes and calls rankList guardianList.
     */
    override fun toString(): String {
        return "GetCPProtectRankBoardRes(hasCp=$hasCp, myRank=$myRank, guardianList=$rankList, ownerUserInfo=$ownerUserInfo)"
    }
}
