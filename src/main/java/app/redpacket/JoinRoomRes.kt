/*
 * Holds the server's reply to a room join, filled in by Gson from the keys in each
 * @SerializedName. Every property is either private or has a private setter, so values come only
 * from deserialization. equals, hashCode and toString all cover the same twelve fields. The
 * lateinit properties token, micModeInfo and onlineInfo throw when read before being set, so
 * calling any of those three methods fails on an instance whose JSON lacked one of them.
 */
package app.redpacket

import online.BaseMultiTypeAdapter
import com.lanlatix.weparty.module.room.data.MicSeatsInfo
import com.lanlatix.weparty.module.room.data.RoomMicModeInfo
import com.lanlatix.weparty.module.room.data.RoomUserInfo
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName

class JoinRoomRes {

    @SerializedName("rtcType")
    var rtcType: Int = 0
        private set

    @SerializedName("token")
    lateinit var token: String
        private set

    @GsonNullable
    @SerializedName("reason")
    var reason: String? = null
        private set

    @SerializedName("invisibleJoin")
    var invisibleJoin: Boolean = false
        private set

    @Must
    @SerializedName("roomId")
    var roomId: Long = 0
        private set

    @SerializedName("micModeInfo")
    lateinit var micModeInfo: Map<String, RoomMicModeInfo>
        private set

    @GsonNullable
    @SerializedName("micUserInfo")
    var micUserInfo: Map<Long, RoomUserInfo>? = null
        private set

    @SerializedName("onlineInfo")
    lateinit var onlineInfo: BaseMultiTypeAdapter
        private set

    @GsonNullable
    @SerializedName("roomMicInfo")
    var roomMicInfo: MicSeatsInfo? = null
        private set

    /**
     * Private with no accessor, so uid is read only by equals, hashCode and toString.
     */
    @SerializedName("uid")
    private var uid: Long = 0

    @SerializedName("passwordTryCount")
    var passwordTryCount: Int = 0
        private set

    @SerializedName("expire")
    var expire: Long = 0
        private set

    /**
     * Checks identity first, then each field in turn, and returns false at the first mismatch;
     * nullable fields use Kotlin ==, so two nulls count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is JoinRoomRes) return false
        if (roomId != other.roomId) return false
        if (uid != other.uid) return false
        if (token != other.token) return false
        if (onlineInfo != other.onlineInfo) return false
        if (passwordTryCount != other.passwordTryCount) return false
        if (reason != other.reason) return false
        if (expire != other.expire) return false
        if (rtcType != other.rtcType) return false
        if (invisibleJoin != other.invisibleJoin) return false
        if (micModeInfo != other.micModeInfo) return false
        if (roomMicInfo != other.roomMicInfo) return false
        if (micUserInfo != other.micUserInfo) return false
        return true
    }

    /**
     * Folds the fields with a multiplier of 31, in the same order as equals, using 0 for a null
     * field so that equal objects hash alike; e.g. roomId 2 and uid 3 give 2, then 31*2+3 = 65,
     * before the remaining fields are folded in.
     */
    override fun hashCode(): Int {
        var result = roomId.hashCode()
        result = 31 * result + uid.hashCode()
        result = 31 * result + token.hashCode()
        result = 31 * result + onlineInfo.hashCode()
        result = 31 * result + passwordTryCount
        result = 31 * result + (reason?.hashCode() ?: 0)
        result = 31 * result + expire.hashCode()
        result = 31 * result + rtcType
        result = 31 * result + invisibleJoin.hashCode()
        result = 31 * result + micModeInfo.hashCode()
        result = 31 * result + (roomMicInfo?.hashCode() ?: 0)
        result = 31 * result + (micUserInfo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "JoinRoomRes(roomId=$roomId, uid=$uid, token=$token, onlineInfo=$onlineInfo, " +
                "passwordTryCount=$passwordTryCount, reason=$reason, expire=$expire, " +
                "rtcType=$rtcType, invisibleJoin=$invisibleJoin, micModeInfo=$micModeInfo, " +
                "roomMicInfo=$roomMicInfo, micUserInfo=$micUserInfo)"
    }
}
