/*
 * Gson model of one reward entry: creation time, room id, rank and the list of RewardDetailData
 * given. Equality compares the rewards list element by element, so it depends on
 * RewardDetailData's own equals.
 */
package app.rocket

import com.lanlatix.weparty.module.operation.data.RewardDetailData
import com.google.gson.annotations.SerializedName

class RocketRewardRecord {

    @SerializedName("createTime")
    var createTime: Long = 0L
        private set

    @SerializedName("roomid")
    var roomId: Long = 0L
        private set

    @SerializedName("rank")
    var rank: Int = 0
        private set

    /**
     * Because rewards is lateinit, a record parsed from JSON without a "rewards" key throws on any
     * read, including equals and hashCode, instead of giving an empty list.
     */
    @SerializedName("rewards")
    lateinit var rewards: List<RewardDetailData>
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RocketRewardRecord) return false

        if (createTime != other.createTime) return false
        if (roomId != other.roomId) return false
        if (rank != other.rank) return false
        if (rewards != other.rewards) return false

        return true
    }

    override fun hashCode(): Int {
        var result = createTime.hashCode()
        result = 31 * result + roomId.hashCode()
        result = 31 * result + rank
        result = 31 * result + rewards.hashCode()
        return result
    }

    override fun toString(): String {
        return "RocketRewardRecord(createTime=$createTime, roomId=$roomId, rank=$rank, rewards=$rewards)"
    }


}
