/*
 * Request body for a chat-room management operation, serialized with Gson under the annotated
 * names. uid defaults to 0, and seqid defaults to the creation time in milliseconds.
 */
package app.chat.message

import com.google.gson.annotations.SerializedName

class ChatOperateReq(
    @SerializedName("roomId") private val roomId: Long,
    @SerializedName("manageOp") private val manageOp: Int,
    @SerializedName("uid") private val uid: Long = 0L,
    @SerializedName("seqid") private val seqId: Long = System.currentTimeMillis(),
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChatOperateReq) return false

        if (roomId != other.roomId) return false
        if (manageOp != other.manageOp) return false
        if (uid != other.uid) return false
        // seqId defaults to the clock, so two requests with the same room, op and uid, built in
        // different milliseconds, are not equal.
        if (seqId != other.seqId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = roomId.hashCode()
        // manageOp is already an Int, so it is added directly without hashCode().
        result = 31 * result + manageOp
        result = 31 * result + uid.hashCode()
        result = 31 * result + seqId.hashCode()
        return result
    }

    override fun toString(): String {
        return "ChatOperateReq(roomId=$roomId, op=$manageOp, uid=$uid, seqId=$seqId)"
    }
}
