/*
 * Carries a room id plus an optional inviter and token under the JSON names in @SerializedName,
 * compared by value. All three fields are private with no getters.
 */
package app.broadcast

import com.google.gson.annotations.SerializedName

class JoinRoomMemberReq(
    @SerializedName("roomId")
    private val roomId: Long = 0L,
    @SerializedName("inviter")
    private val inviter: Long? = null,
    @SerializedName("token")
    private val token: String? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is JoinRoomMemberReq) return false

        if (roomId != other.roomId) return false
        if (inviter != other.inviter) return false
        if (token != other.token) return false

        return true
    }

    override fun hashCode(): Int {
        var result = roomId.hashCode()
        // A null inviter or token adds 0 to the hash, so null shares a bucket with any value that
        // hashes to 0, while equals still tells them apart.
        result = 31 * result + (inviter?.hashCode() ?: 0)
        result = 31 * result + (token?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "JoinRoomMemberReq(roomId=$roomId, inviter=$inviter, token=$token)"
    }
}
