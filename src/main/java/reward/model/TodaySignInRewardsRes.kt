/*
 * Holds a Gson-mapped response with today's sign-in count and reward list, compared by value over
 * both fields. Only deserialization sets the values.
 */
package reward.model

import com.lanlatix.weparty.module.operation.signinreward.data.TodaySignInRewardInfo
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName

class TodaySignInRewardsRes {
    @Must
    @SerializedName("todaySignInCnt")
    var todaySignInCnt: Int = 0
        private set

    @Must
    @SerializedName("signInRewards")
    lateinit var signInRewards: List<TodaySignInRewardInfo>
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TodaySignInRewardsRes) return false

        if (todaySignInCnt != other.todaySignInCnt) return false
        if (signInRewards != other.signInRewards) return false

        return true
    }

    override fun hashCode(): Int {
        var result = todaySignInCnt
        result = 31 * result + signInRewards.hashCode()
        return result
    }

    override fun toString(): String {
        return "TodaySignInRewardsRes(todaySignInCnt=$todaySignInCnt, signInRewardList=$signInRewards)"
    }
}
