/*
 * Holds the room enter push: the room id, a message sequence number, the entering users keyed by a
 * Long, an optional speed-up string and the server time. Equality, hashing and the log string are
 * written out over all five fields.
 */
package app.room.enter

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

internal class RoomUserEnterNotify {

    /** 房间ID */
    @SerializedName("roomId")
    var roomId: Long = 0L

    /**
     * 进房消息序号
     */
    @SerializedName("seqid")
    private var seqId: Long = 0L

    /**
     * 进房的用户
     */
    @SerializedName("enterUser")
    var enterUsers: Map<Long, RoomUserEnterAttr>? = null

    /** 房间快送变更通知 */
    @GsonNullable
    @SerializedName("roomSpeedUpInfo")
    var roomSpeedUpInfo: String? = null

    /** 服务器的当前时间 */
    @GsonNullable
    @SerializedName("serverTs")
    var serverTs: Long = 0L

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is RoomUserEnterNotify) return false

        if (roomId != other.roomId) return false
        if (seqId != other.seqId) return false
        // The maps are compared entry by entry through RoomUserEnterAttr's data-class equals, and
        // two null maps count as equal.
        if (enterUsers != other.enterUsers) return false
        if (roomSpeedUpInfo != other.roomSpeedUpInfo) return false
        if (serverTs  != other.serverTs) return false

        return true
    }

    override fun hashCode(): Int {
        var result = roomId.hashCode()
        result = 31 * result + seqId.hashCode()
        // A null enterUsers or roomSpeedUpInfo adds 0 before the next multiply, so it still shifts
        // the final hash.
        result = 31 * result + (enterUsers?.hashCode() ?: 0)
        result = 31 * result + (roomSpeedUpInfo?.hashCode() ?: 0)
        result = 31 * result + serverTs.hashCode()
        return result
    }

    override fun toString(): String {
        // The log text labels the class ServerRoomUserEnterNotify and the map enterUser, the
        // latter matching the JSON key.
        return "ServerRoomUserEnterNotify(roomId=$roomId, seqId=$seqId, enterUser=$enterUsers, roomSpeedUpInfo=$roomSpeedUpInfo, serverTs=$serverTs)"
    }
}
