/*
 * Holds a lottery reward notification decoded by Gson. Each field comes from its @SerializedName
 * key, or keeps its default when that key is missing. Value equality and hashing cover all five
 * fields, seqId included.
 */
package app.broadcast

import com.google.gson.annotations.SerializedName

class LotteryRewardNotify : NotifyData {
    /**
     * Private with no getter, seqId only serves to make otherwise identical notifications unequal.
     */
    @SerializedName("seqId")
    private val seqId: Long = 0

    @SerializedName("rewardUid")
    val rewardUid: Long = 0

    @SerializedName("rewardUidName")
    val rewardUidName: String = ""

    @SerializedName("rewardUidImgUrl")
    val rewardUidImgUrl: String = ""

    @SerializedName("rewardCoin")
    val rewardCoin: Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LotteryRewardNotify) return false

        if (seqId != other.seqId) return false
        if (rewardUid != other.rewardUid) return false
        if (rewardUidName != other.rewardUidName) return false
        if (rewardUidImgUrl != other.rewardUidImgUrl) return false
        if (rewardCoin != other.rewardCoin) return false

        return true
    }

    /**
     * A notification decoded from an empty JSON object hashes to 0, because 0L, 0L, two empty
     * strings and 0 each contribute 0 at every step.
     */
    override fun hashCode(): Int {
        var result = seqId.hashCode()
        result = 31 * result + rewardUid.hashCode()
        result = 31 * result + rewardUidName.hashCode()
        result = 31 * result + rewardUidImgUrl.hashCode()
        result = 31 * result + rewardCoin
        return result
    }

    override fun toString(): String {
        return "LotteryRewardNotify(seqId=$seqId, rewardUid=$rewardUid, rewardUidName=$rewardUidName, rewardUidImgUrl=$rewardUidImgUrl, rewardCoin=$rewardCoin)"
    }
}
