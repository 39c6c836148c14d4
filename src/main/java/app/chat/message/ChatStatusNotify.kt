/*
 * Holds a room chat status notice read by Gson from the roomId, manageOp and uid keys. Two notices
 * are equal only when all three fields match, and hashCode mixes the same three fields so equal
 * notices hash alike.
 */
package app.chat.message

import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName

/**
 * 房间聊天状态
 */
class ChatStatusNotify {
    @Must
    @SerializedName("roomId")
    var roomId: Long = 0L
        private set

    @Must
    @SerializedName("manageOp")
    private var manageOp: Int = 0

    @SerializedName("uid")
    private var uid: Long = 0L

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ChatStatusNotify) {
            return false
        }
        return roomId == other.roomId && manageOp == other.manageOp && uid == other.uid
    }

    override fun hashCode(): Int {
        var result = roomId.hashCode()
        result = 31 * result + manageOp
        result = 31 * result + uid.hashCode()
        return result
    }

    override fun toString(): String {
        return "ChatStatusNotify(roomId=$roomId, op=$manageOp, uid=$uid)"
    }
}
