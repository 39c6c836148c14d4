/*
 * Request body for a roulette bet: an Int amount and a Long room id, written under the JSON keys
 * "betAmount" and lowercase "roomid".
 */
package app.game.entrance

import com.google.gson.annotations.SerializedName

class RouletteBetReq(@SerializedName("betAmount") private val betAmount: Int,@SerializedName("roomid") private val roomId: Long) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RouletteBetReq) return false

        if (betAmount != other.betAmount) return false
        if (roomId != other.roomId) return false

        return true
    }

    /**
     * For example, betAmount 10 and roomId 5 give 10 * 31 + 5 = 315.
     */
    override fun hashCode(): Int {
        var result = betAmount
        result = 31 * result + roomId.hashCode()
        return result
    }

    override fun toString(): String {
        return "RouletteBetReq(betAmount=$betAmount, roomId=$roomId)"
    }


}
