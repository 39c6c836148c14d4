/*
 * Holds four JSON-named fields, compared by value: room id, request uid, request type and an
 * optional UserInfo. It is filled by Gson from the keys in @SerializedName.
 */
package app.broadcast

import com.lanlatix.weparty.module.profile.data.UserInfo
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName

class UpMicRequestQueueChangedNotify {
    @Must
    @SerializedName("roomId")
    val roomId: Long = 0

    /**
     * requestUid has no getter, so outside code cannot read it, yet it still separates otherwise
     * equal notifications.
     */
    @Must
    @SerializedName("requestUid")
    private val requestUid: Long = 0

    @Must
    @SerializedName("requestType")
    val requestType: Int = 0

    @Must
    @SerializedName("userInfo")
    val userInfo: UserInfo? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UpMicRequestQueueChangedNotify) return false

        if (roomId != other.roomId) return false
        if (requestUid != other.requestUid) return false
        if (requestType != other.requestType) return false
        if (userInfo != other.userInfo) return false

        return true
    }

    override fun hashCode(): Int {
        var result = roomId.hashCode()
        result = 31 * result + requestUid.hashCode()
        result = 31 * result + requestType
        // A null userInfo adds 0 to the hash, and requestType is added as its raw Int value.
        result = 31 * result + (userInfo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "UpMicRequestQueueChangedNotify(roomId=$roomId, requestUid=$requestUid, requestType=$requestType, userInfo=$userInfo)"
    }
}
