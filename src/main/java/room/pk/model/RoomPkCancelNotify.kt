/*
 * Holds the room id from a cancellation message; two instances are equal, and hash alike, exactly
 * when their room ids match.
 */
package room.pk.model

import com.google.gson.annotations.SerializedName

class RoomPkCancelNotify {
    @SerializedName("roomid")
    val roomId: Long = 0L

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RoomPkCancelNotify) return false
        return roomId == other.roomId
    }

    override fun hashCode(): Int = roomId.hashCode()

    override fun toString(): String = "RoomPKCancelNotify(roomId=$roomId)"
}
