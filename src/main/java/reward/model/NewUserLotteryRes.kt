/*
 * Holds a Gson-mapped response with a sign-in day and a reward list, compared by value over both
 * fields. The setters are private, so the values come only from deserialization.
 */
package reward.model

import com.lanlatix.weparty.module.operation.data.RewardDetailData
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName

class NewUserLotteryRes {
    @SerializedName("todaySignInDay")
    var todaySignInDay: Int = 0
        private set

    @Must
    @SerializedName("actualRewardItemList")
    var actualRewardItemList: List<RewardDetailData>? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NewUserLotteryRes) return false

        if (todaySignInDay != other.todaySignInDay) return false
        if (actualRewardItemList != other.actualRewardItemList) return false

        return true
    }

    override fun hashCode(): Int {
        var result = todaySignInDay
        // A null list hashes as 0. This stays consistent with equals, which treats two null lists
        // as equal.
        result = 31 * result + (actualRewardItemList?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "NewUserLotteryRes(todaySignInCnt=$todaySignInDay, actualRewardItemList=$actualRewardItemList)"
    }
}
