/*
 * Carries a recommendation id and a list of user ids, which Gson writes under the keys recommendId
 * and uids; equality, hashing and toString all use both values.
 */
package notify

import com.google.gson.annotations.SerializedName

class RecommendOppositeSexAckReq(
    @SerializedName("recommendId") private val recommendId: String,
    @SerializedName("uids") private val uidList: List<Long>,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecommendOppositeSexAckReq) return false
        if (recommendId != other.recommendId) return false
        // List equality is order-sensitive, so the same ids in another order make unequal
        // requests.
        if (uidList != other.uidList) return false
        return true
    }

    override fun hashCode(): Int {
        var result = recommendId.hashCode()
        result = 31 * result + uidList.hashCode()
        return result
    }

    override fun toString(): String {
        return "RecommendOppositeSexAckReq(recommendId=$recommendId, uidList=$uidList)"
    }
}
