/*
 * Gson-mapped season settings: id, start and end times, a hidden-reward flag and the per-level
 * reward configs, compared by value.
 */
package app.family.data

import com.google.gson.annotations.SerializedName

class FamilySeasonConfigRes {
    @SerializedName("seasonId")
    var seasonId: Int = 0

    @SerializedName("startTime")
    var startTime: Long = 0

    @SerializedName("endTime")
    var endTime: Long = 0

    @SerializedName("showHiddenReward")
    var showHiddenReward: Boolean = false

    /**
     * Because it is lateinit, reading it, or calling equals, hashCode or toString, before it is
     * set throws UninitializedPropertyAccessException.
     */
    @SerializedName("packageConfigList")
    lateinit var packageConfigList: List<FamilySeasonRewardLevelConfig>//等级奖励配置

    /**
     * Equal only if all five fields match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FamilySeasonConfigRes) return false

        if (seasonId != other.seasonId) return false
        if (startTime != other.startTime) return false
        if (endTime != other.endTime) return false
        if (showHiddenReward != other.showHiddenReward) return false
        if (packageConfigList != other.packageConfigList) return false

        return true
    }

    /**
     * Starts from seasonId and mixes in each field equals checks with multiplier 31, keeping equal
     * objects' hashes equal.
     */
    override fun hashCode(): Int {
        var result = seasonId
        result = 31 * result + startTime.hashCode()
        result = 31 * result + endTime.hashCode()
        result = 31 * result + showHiddenReward.hashCode()
        result = 31 * result + packageConfigList.hashCode()
        return result
    }

    /**
     * Prints packageConfigList under the label rewardLevels.
     */
    override fun toString(): String {
        return "FamilySeasonConfigRes(seasonId=$seasonId, startTime=$startTime, endTime=$endTime, showHiddenReward=$showHiddenReward, rewardLevels=$packageConfigList)"
    }
}
