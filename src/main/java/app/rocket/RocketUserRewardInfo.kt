/*
 * Gson model pairing a room id and a level with the list of RocketUserRewardItem entries found
 * under the JSON key "rankInfo". Only the list is readable from outside; the room id and level are
 * private and are used only by equals, hashCode and toString.
 */
package app.rocket

import com.lanlatix.weparty.module.game.rocket.RocketUserRewardItem
import com.google.gson.annotations.SerializedName

class RocketUserRewardInfo {

    @SerializedName("roomid")
    private var roomId: Long = 0L

    @SerializedName("level")
    private var level: Int = 0

    /**
     * The property name can change freely, but the annotation must keep "rankInfo" for Gson to
     * fill the list.
     */
    @SerializedName("rankInfo")
    lateinit var rankInfoList: List<RocketUserRewardItem>
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RocketUserRewardInfo) return false

        if (roomId != other.roomId) return false
        if (level != other.level) return false
        if (rankInfoList != other.rankInfoList) return false

        return true
    }

    override fun hashCode(): Int {
        var result = roomId.hashCode()
        result = 31 * result + level
        result = 31 * result + rankInfoList.hashCode()
        return result
    }

    override fun toString(): String {
        return "RocketUserRewardInfo(roomid=$roomId, level=$level, rankInfoList=$rankInfoList)"
    }


}
