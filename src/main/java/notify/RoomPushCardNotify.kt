/*
 * Holds a room push card that Gson fills from JSON keys named like its properties, with private
 * setters so callers only read it. getTargetId picks the room id or the user id by push type, and
 * equality and hashing compare all eight fields.
 */
package notify

import com.lanlatix.weparty.module.operation.recommend.RoomPushType
import com.google.gson.annotations.SerializedName

class RoomPushCardNotify {

    /**
     * Gson fills lateinit properties reflectively; a key missing from the JSON leaves its property
     * unset, and reading it throws UninitializedPropertyAccessException.
     */
    @SerializedName("guideScript")
    lateinit var guideScript: String
        private set

    @SerializedName("roomId")
    var roomId: Long = 0
        private set

    @SerializedName("roomPushEventId")
    lateinit var roomPushEventId: String
        private set

    @SerializedName("avatar")
    lateinit var avatar: String
        private set

    @SerializedName("name")
    lateinit var name: String
        private set

    @SerializedName("pushType")
    var pushType: Int = 0
        private set

    @SerializedName("pushReason")
    lateinit var pushReason: String
        private set

    /**
     * Private with no getter, so it is read only through getTargetId.
     */
    @SerializedName("userId")
    private var userId: Long = 0

    /**
     * With pushType equal to RoomPushType.ROOM.type and roomId 42 this returns "42"; any other
     * pushType returns userId as text.
     */
    fun getTargetId(): String {
        return if (pushType == RoomPushType.ROOM.type) {
            roomId.toString()
        } else {
            userId.toString()
        }
    }

    /**
     * Reads every lateinit field, so comparing two distinct instances throws if any of them is
     * unset.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RoomPushCardNotify) return false
        if (userId != other.userId) return false
        if (roomId != other.roomId) return false
        if (pushType != other.pushType) return false
        if (avatar != other.avatar) return false
        if (name != other.name) return false
        if (pushReason != other.pushReason) return false
        if (guideScript != other.guideScript) return false
        if (roomPushEventId != other.roomPushEventId) return false
        return true
    }

    /**
     * Uses the same fields as equals, so equal objects hash alike.
     */
    override fun hashCode(): Int {
        var result = userId.hashCode()
        result = 31 * result + roomId.hashCode()
        result = 31 * result + pushType.hashCode()
        result = 31 * result + avatar.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + pushReason.hashCode()
        result = 31 * result + guideScript.hashCode()
        result = 31 * result + roomPushEventId.hashCode()
        return result
    }

    override fun toString(): String {
        return "RoomPushCardNotify(userId=$userId, roomId=$roomId, pushType=$pushType, avatar=$avatar, name=$name, pushReason=$pushReason, guideScript=$guideScript, roomPushEventId=$roomPushEventId)"
    }
}
