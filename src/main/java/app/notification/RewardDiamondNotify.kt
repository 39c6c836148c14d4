/*
 * Gson-mapped holder for a rewarded diamond count that stays 0 when the key is absent; equality
 * and the hash depend only on that count.
 */
package app.notification

import com.google.gson.annotations.SerializedName

class RewardDiamondNotify {
    @SerializedName("rewardDiamond")
    var rewardDiamond: Long = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is RewardDiamondNotify) return false

        // Because the count is a mutable var, changing it after the object is placed in a
        // hash-based collection changes its hash.
        return rewardDiamond == other.rewardDiamond
    }

    override fun hashCode(): Int {
        return rewardDiamond.hashCode()
    }

    override fun toString(): String {
        return "FemaleOrientationCompleteNotify(rewardDiamond=$rewardDiamond)"
    }

}
