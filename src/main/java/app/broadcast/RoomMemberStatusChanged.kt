/*
 * Describes a change in a member's state in a room: the room id, an optional RoomMemberStatus, the
 * current level and a frozen flag, each with its Gson key name. Every constructor parameter has a
 * default, so Kotlin also emits a no-argument constructor on the JVM that yields 0, null, 0 and
 * false.
 */
package app.broadcast

import com.lanlatix.weparty.module.room.data.RoomMemberStatus
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

class RoomMemberStatusChanged(
    @SerializedName("roomId")
    val roomId: Long = 0L,
    @SerializedName("memberStatus")
    @GsonNullable
    val memberStatus: RoomMemberStatus? = null,
    @SerializedName("currLevel")
    val currLevel: Int = 0,
    @SerializedName("frozen")
    val frozen: Boolean = false) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RoomMemberStatusChanged) return false

        if (roomId != other.roomId) return false
        if (memberStatus != other.memberStatus) return false
        if (currLevel != other.currLevel) return false
        if (frozen != other.frozen) return false

        return true
    }

    override fun hashCode(): Int {
        var result = roomId.hashCode()
        // A null memberStatus adds 0 here, just as roomId 0 contributes 0 before it.
        result = 31 * result + (memberStatus?.hashCode() ?: 0)
        result = 31 * result + currLevel
        // On the JVM, true hashes to 1231 and false to 1237, so toggling frozen changes only this
        // last term.
        result = 31 * result + frozen.hashCode()
        return result
    }

    override fun toString(): String {
        return "RoomMemberChangedStatus(roomId=$roomId, memberStatus=$memberStatus, currLevel=$currLevel, frozen=$frozen)"
    }
}
