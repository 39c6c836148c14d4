/*
 * Holds one tag's settings as decoded by Gson, with tagId marked Must and the rankboard reward
 * optional; isRankboardRewardValid tests the reward's board type against a fixed set.
 */
package com.lanlatix.weparty.module.profile.data

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName

data class TagConfigValue(

    /**
     * tag id
     */
    @Must
    @SerializedName("tagId")
    var tagId: Long = 0,

    /**
     * rankboard 奖励
     */
    @GsonNullable
    @SerializedName("rankboardRewardInfo")
    var rankboardRewardInfo: RankboardRewardInfo? = null,

    /**
     * 持续时间
     */
    @SerializedName("duration")
    private var duration: Long = 0,

    /**
     * 用户uid
     */
    @SerializedName("uid")
    private var uid: Long = 0,

    /**
     * 过期时间
     */
    @SerializedName("expireTime")
    var expireTime: Long = 0,
) {

    /**
     * 是否是排行榜奖励标签
     */
    fun isRankboardRewardValid(): Boolean {
        // A null reward or a null type makes every comparison false, so the result is false; type
        // 4, for example, also gives false, because only 1, 2, 3, 5, 6 and 7 match.
        return (rankboardRewardInfo?.rankBoardType == 3)
                || (rankboardRewardInfo?.rankBoardType == 1)
                || (rankboardRewardInfo?.rankBoardType == 2)
                || (rankboardRewardInfo?.rankBoardType == 5)
                || (rankboardRewardInfo?.rankBoardType == 7)
                || (rankboardRewardInfo?.rankBoardType == 6)
    }
}
