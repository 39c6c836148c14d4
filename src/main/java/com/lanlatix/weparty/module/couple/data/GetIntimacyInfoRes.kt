/*
 * Gson model for intimacy data: nullable couple and friend lists of CoupleUserInfo, a friend
 * position and an optional protect rank board. The board field has no SerializedName, so Gson
 * matches it by its property name.
 */
package com.lanlatix.weparty.module.couple.data

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

data class GetIntimacyInfoRes(
    @GsonNullable
    @SerializedName("couples")
    var couples: List<CoupleUserInfo>?,
    @GsonNullable
    @SerializedName("friends")
    var friends: List<CoupleUserInfo>?,
    @SerializedName("friendPosition")
    var friendPosition: Int,
    var cpProtectRankBoardRes: CpProtectRankBoardRes?,
) {
    /**
     * Output labels the board field getCPProtectRankBoardRes, which differs from its property
     * name.
     */
    override fun toString(): String {
        return "GetIntimacyInfoRes(couples=$couples, friends=$friends, friendPosition=$friendPosition, getCPProtectRankBoardRes=$cpProtectRankBoardRes)"
    }
}
