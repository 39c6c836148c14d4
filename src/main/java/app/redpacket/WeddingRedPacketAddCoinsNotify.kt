/*
 * Notification payload read by Gson, with a room id, an added value, a current value and a current
 * level, compared field by field in equals and hashCode.
 */
package app.redpacket

import com.google.gson.annotations.SerializedName

class WeddingRedPacketAddCoinsNotify {
    /**
     * The JSON key is all lowercase and Gson matches keys case-sensitively, so a payload that
     * spells it roomId leaves this at 0.
     */
    @SerializedName("roomid")
    var roomId: Long = 0L
        private set

    /**
     * Private without an accessor; only equals, hashCode and toString read it.
     */
    @SerializedName("addValue")
    private var addValue: Long = 0L

    @SerializedName("currValue")
    var currValue: Long = 0L
        private set

    @SerializedName("currLevel")
    var currLevel: Int = 0
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WeddingRedPacketAddCoinsNotify) return false
        if (roomId != other.roomId) return false
        if (addValue != other.addValue) return false
        if (currValue != other.currValue) return false
        if (currLevel != other.currLevel) return false
        return true
    }

    override fun hashCode(): Int {
        var result = roomId.hashCode()
        result = 31 * result + addValue.hashCode()
        result = 31 * result + currValue.hashCode()
        result = 31 * result + currLevel.hashCode()
        return result
    }

    override fun toString(): String {
        return "WeddingRedPacketAddCoinsNotify(roomId=$roomId, addValue=$addValue, currValue=$currValue, currLevel=$currLevel)"
    }
}
