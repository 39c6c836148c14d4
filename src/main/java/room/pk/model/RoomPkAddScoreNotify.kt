/*
 * Carries a score update for a room, read from the JSON keys named in @SerializedName; a key
 * missing from the JSON leaves its field at zero. Value equality covers all six fields, including
 * the two private ones.
 */
package room.pk.model

import com.google.gson.annotations.SerializedName

class RoomPkAddScoreNotify {
    @SerializedName("blueScore")
    val blueScore: Int = 0

    @SerializedName("redScore")
    val redScore: Int = 0

    @SerializedName("roomid")
    val roomId: Long = 0L

    /**
     * This field is private but is still used by equals, hashCode and toString.
     */
    @SerializedName("uid")
    private val uid: Long = 0L

    @SerializedName("seqId")
    private val seqId: Long = 0L

    @SerializedName("mvp")
    val mvp: Long = 0L

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RoomPkAddScoreNotify) return false
        if (blueScore != other.blueScore) return false
        if (redScore != other.redScore) return false
        if (roomId != other.roomId) return false
        if (uid != other.uid) return false
        if (seqId != other.seqId) return false
        if (mvp != other.mvp) return false
        return true
    }

    /**
     * Folds each field in declaration order with a factor of 31, using the same fields as equals,
     * so equal objects hash alike.
     */
    override fun hashCode(): Int {
        var result = blueScore.hashCode()
        result = 31 * result + redScore.hashCode()
        result = 31 * result + roomId.hashCode()
        result = 31 * result + uid.hashCode()
        result = 31 * result + seqId.hashCode()
        result = 31 * result + mvp.hashCode()
        return result
    }

    override fun toString(): String = "RoomPKAddScoreNotify(blueScore=$blueScore, redScore=$redScore, roomId=$roomId, uid=$uid, seqId=$seqId, mvp=$mvp)"
}
