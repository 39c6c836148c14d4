/*
 * Gson-mapped reward configuration for one level: a ranking range, the base reward list, and
 * optional parent, contribution and top-10 reward lists with a contribution threshold. The class
 * has a no-argument constructor, so Gson keeps the declared defaults for keys missing from the
 * JSON.
 */
package app.family.data

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

class FamilySeasonRewardLevelConfig {
    @SerializedName("minRanking")
    var minRanking: Int = 0

    @SerializedName("maxRanking")
    var maxRanking: Int = 0

    /**
     * Because it is lateinit, it must be set before equals, hashCode or toString touch it.
     */
    @SerializedName("rewardInfoList")
    lateinit var rewardInfoList:  List<FamilySeasonReward>

    @SerializedName("level")
    var level: Int = 0 // 当前等级

    /**
     * Nullable with an empty default: a missing key leaves an empty list, an explicit null leaves
     * null, so readers must handle both.
     */
    @GsonNullable
    @SerializedName("parentRewardInfo")
    var parentRewardInfo: List<FamilySeasonReward>? = emptyList()

    @GsonNullable
    @SerializedName("contributeExpRewardList")
    var contributeExpRewardList: List<FamilySeasonReward>? = emptyList()

    @SerializedName("contributeExpThreshold")
    var contributeExpThreshold: Int = 0 // 贡献值阈值

    /**
     * 榜单前10的奖励
     */
    @GsonNullable
    @SerializedName("top10RewardInfo")
    var top10RewardInfo: List<FamilySeasonReward>? = emptyList()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FamilySeasonRewardLevelConfig) return false

        if (minRanking != other.minRanking) return false
        if (maxRanking != other.maxRanking) return false
        if (rewardInfoList != other.rewardInfoList) return false
        if (level != other.level) return false
        // A null list and an empty list are not equal here, so null versus emptyList makes two
        // configs differ.
        if (parentRewardInfo != other.parentRewardInfo) return false
        if (contributeExpRewardList != other.contributeExpRewardList) return false
        if (contributeExpThreshold != other.contributeExpThreshold) return false
        if (top10RewardInfo != other.top10RewardInfo) return false

        return true
    }

    override fun hashCode(): Int {
        var result = minRanking
        result = 31 * result + maxRanking
        result = 31 * result + rewardInfoList.hashCode()
        result = 31 * result + level
        // Null lists add 0 while an empty list adds 1, its List hashCode, matching the
        // null-versus-empty split in equals.
        result = 31 * result + (parentRewardInfo?.hashCode() ?: 0)
        result = 31 * result + (contributeExpRewardList?.hashCode() ?: 0)
        result = 31 * result + contributeExpThreshold
        result = 31 * result + (top10RewardInfo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "FamilySeasonRewardLevelConfig(minRanking=$minRanking, maxRanking=$maxRanking, rewardList=$rewardInfoList, level=$level, parentRewardInfo=$parentRewardInfo, contributeExpRewardList=$contributeExpRewardList, contributeExpThreshold=$contributeExpThreshold, top10RewardInfo=$top10RewardInfo)"
    }
}
