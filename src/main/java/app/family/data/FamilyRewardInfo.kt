/*
 * Gson-mapped record of one ranked entry's reward: identity, rank, coins, package and reward
 * details, with value equality over all seven fields.
 */
package app.family.data

import com.lanlatix.weparty.module.operation.data.RewardDetailData
import com.google.gson.annotations.SerializedName

class FamilyRewardInfo {
    /**
     * The three lateinit fields must be filled, by Gson or by hand, before equals, hashCode or
     * toString run, or Kotlin throws UninitializedPropertyAccessException.
     */
    @SerializedName("avatar")
    lateinit var avatar: String

    @SerializedName("coins")
    var coins: Int = 0

    @SerializedName("name")
    lateinit var name: String

    @SerializedName("packageId")
    var packageId: Long = 0

    @SerializedName("rank")
    var rank: Int = 0

    @SerializedName("uid")
    var uid: Long = 0

    @SerializedName("rewards")
    lateinit var rewards: List<RewardDetailData>

    /**
     * Two instances are equal only when every field matches; rewards compares as lists, element by
     * element.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FamilyRewardInfo) return false

        if (avatar != other.avatar) return false
        if (coins != other.coins) return false
        if (name != other.name) return false
        if (packageId != other.packageId) return false
        if (rank != other.rank) return false
        if (uid != other.uid) return false
        if (rewards != other.rewards) return false

        return true
    }

    /**
     * Folds the same fields equals checks, in the same order, with multiplier 31, so equal objects
     * hash alike.
     */
    override fun hashCode(): Int {
        var result = avatar.hashCode()
        result = 31 * result + coins
        result = 31 * result + name.hashCode()
        result = 31 * result + packageId.hashCode()
        result = 31 * result + rank
        result = 31 * result + uid.hashCode()
        result = 31 * result + rewards.hashCode()
        return result
    }

    override fun toString(): String {
        return "FamilyRewardInfo(avatar=$avatar, coins=$coins, name=$name, packageId=$packageId, rank=$rank, uid=$uid, rewards=$rewards)"
    }
}
