/*
 * Gson model of a reward-issue message carrying room id, level, picture URL and round number, all
 * read-only from outside. picUrl is lateinit, so equals, hashCode and toString throw until the
 * JSON has supplied it.
 */
package app.rocket

import com.google.gson.annotations.SerializedName

class RocketRewardIssueNotify {

    /**
     * The JSON key is the lowercase "roomid", unlike the camel-case "roundNum" key further down.
     */
    @SerializedName("roomid")
    var roomId: Long = 0L
        private set

    /** 等级 */
    @SerializedName("level")
    var level: Int = 0
        private set

    @SerializedName("picurl")
    lateinit var picUrl: String
        private set

    @SerializedName("roundNum")
    var roundNum: Int = 0
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RocketRewardIssueNotify) return false

        if (roomId != other.roomId) return false
        if (level != other.level) return false
        if (picUrl != other.picUrl) return false
        if (roundNum != other.roundNum) return false

        return true
    }

    override fun hashCode(): Int {
        var result = roomId.hashCode()
        result = 31 * result + level
        result = 31 * result + picUrl.hashCode()
        result = 31 * result + roundNum
        return result
    }

    override fun toString(): String {
        return "RocketRewardIssueNotify(roomId=$roomId, level=$level, picUrl=$picUrl, roundNum=$roundNum)"
    }
}
