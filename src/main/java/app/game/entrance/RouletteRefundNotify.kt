/*
 * Roulette refund push read from JSON: room id, uid, coins and seqId. Only roomId and coins can be
 * read from outside. Equality and hashing cover all four fields.
 */
package app.game.entrance

import com.google.gson.annotations.SerializedName

class RouletteRefundNotify {

    @SerializedName("roomid")
    var roomId: Long = 0L
        private set

    @SerializedName("uid")
    private var uid: Long = 0L

    @SerializedName("coins")
    var coins: Int = 0
        private set

    @SerializedName("seqId")
    private var seqId: Long = 0L

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RouletteRefundNotify) return false
        // seqId is compared first, so pushes with different sequence ids are unequal even when the
        // room, uid and coins match.
        return seqId == other.seqId &&
                roomId == other.roomId &&
                coins == other.coins &&
                uid == other.uid
    }

    override fun hashCode(): Int {
        var result = seqId.hashCode()
        result = 31 * result + roomId.hashCode()
        // coins is an Int, so it is added directly without a hashCode call.
        result = 31 * result + coins
        result = 31 * result + uid.hashCode()
        return result
    }

    override fun toString(): String {
        return "RouletteRefundNotify(seqId=$seqId, roomId=$roomId, coins=$coins, uid=$uid)"
    }


}
