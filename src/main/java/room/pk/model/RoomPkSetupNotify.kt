/*
 * Describes a room's PK setup as read from JSON: the team scores, owner, room, status, owner team,
 * super mic team and time. gameId and owner are private, so callers can read only the other seven
 * fields, but all nine take part in equals, hashCode and toString.
 */
package room.pk.model

import com.google.gson.annotations.SerializedName

class RoomPkSetupNotify {
    @SerializedName("gameId")
    private val gameId: String = ""

    /**
     * 蓝队分数
     */
    @SerializedName("blueScore")
    val blueScore: Int = 0

    /**
     * 红队分数
     */
    @SerializedName("redScore")
    val redScore: Int = 0

    @SerializedName("owner")
    private val owner: Long = 0L

    @SerializedName("roomid")
    val roomId: Long = 0L

    @SerializedName("status")
    val status: Int = 0

    @SerializedName("ownerTeam")
    val ownerTeam: Int = 0

    @SerializedName("superMicTeam")
    val superMicTeam: Int = 0

    @SerializedName("time")
    val time: Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RoomPkSetupNotify) return false
        // gameId is compared by string content, not by identity.
        if (gameId != other.gameId) return false
        if (blueScore != other.blueScore) return false
        if (redScore != other.redScore) return false
        if (owner != other.owner) return false
        if (roomId != other.roomId) return false
        if (status != other.status) return false
        if (ownerTeam != other.ownerTeam) return false
        if (superMicTeam != other.superMicTeam) return false
        if (time != other.time) return false
        return true
    }
    /**
     * Combines the nine fields in the same order as equals, with a factor of 31. The last three
     * Ints are added directly, which gives the same result as adding their hashCode, since an
     * Int's hash is its own value.
     */
    override fun hashCode(): Int {
        var result = gameId.hashCode()
        result = 31 * result + blueScore.hashCode()
        result = 31 * result + redScore.hashCode()
        result = 31 * result + owner.hashCode()
        result = 31 * result + roomId.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + ownerTeam
        result = 31 * result + superMicTeam
        result = 31 * result + time
        return result
    }
    /**
     * Prints all nine fields, the private ones included, under the name RoomPKSetupNotify.
     */
    override fun toString(): String {
        return "RoomPKSetupNotify(gameId=$gameId, blueScore=$blueScore, redScore=$redScore, owner=$owner, roomId=$roomId, status=$status, ownerTeam=$ownerTeam, superMicTeam=$superMicTeam, time=$time)"
    }
}
