/*
 * Holds the room exit push: the room id, a message sequence number and the departing users keyed
 * by a Long, with RoomUserEnterAttr reused for each user. Equality, hashing and the log string are
 * written out over these three fields.
 */
package app.room.enter

import com.google.gson.annotations.SerializedName

// 房间成员退出推送
internal class RoomUserExitNotify {

    /** 房间ID */
    @SerializedName("roomId")
    var roomId: Long = 0L

    /**
     * 消息序号
     */
    @SerializedName("seqid")
    private var seqId: Long = 0L

    /** 退出的用户 */
    @SerializedName("exitUser")
    var exitUsers: Map<Long, RoomUserEnterAttr>? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RoomUserExitNotify) return false

        if (roomId != other.roomId) return false
        if (seqId != other.seqId) return false
        // The maps are compared entry by entry through RoomUserEnterAttr's data-class equals, and
        // two null maps count as equal.
        if (exitUsers != other.exitUsers) return false

        return true
    }

    override fun hashCode(): Int {
        var result = roomId.hashCode()
        result = 31 * result + seqId.hashCode()
        // A null exitUsers adds 0, so it hashes the same as a map whose hashCode is 0, such as an
        // empty map.
        result = 31 * result + (exitUsers?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ServerRoomUserExitNotify(roomId=$roomId, seqId=$seqId, exitUser=$exitUsers)"
    }
}
