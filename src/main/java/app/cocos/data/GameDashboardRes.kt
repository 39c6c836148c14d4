/*
 * Gson-mapped dashboard stats: week rank, week and total wins, win rate, week top user, total
 * reward and play count.
 */
package app.cocos.data

import app.rank.RankListItemData
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-arg constructor and keys missing from
 * the JSON keep these values: zero for the counters, null for the GsonNullable fields. The fields
 * are private, so Kotlin code outside the class cannot read them.
 */
data class GameDashboardRes(
    /**
     * 用户唯一ID
     */
    @SerializedName("uid")
    private var uid: Long = 0L,

    /**
     * 周排行名次
     */
    @SerializedName("weekRank")
    private var weekRank: Long = 0L,


    /**
     * 周胜利次数
     */
    @SerializedName("weekWinNum")
    private var weekWinNum: Long = 0L,

    /**
     * 总的胜利次数
     */
    @SerializedName("winNum")
    private var winNum: Long = 0L,

    /**
     * 胜率
     */
    @GsonNullable
    @SerializedName("winRate")
    private var winRate: Double? = null,

    /**
     * 周排行第一的用户
     */
    @GsonNullable
    @SerializedName("weekTopUser")
    private var weekTopUser: RankListItemData? = null,

    /**
     * 总的获得奖励
     */
    @GsonNullable
    @SerializedName("totalGainReward")
    private var totalGainReward: Long? = null,

    /**
     * 总的参与次数
     */
    @GsonNullable
    @SerializedName("totalPlayCount")
    private var totalPlayCount: Long? = null
)
