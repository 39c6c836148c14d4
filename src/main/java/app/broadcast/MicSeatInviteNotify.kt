/*
 * Holds a mic seat invitation notice that Gson parses from the JSON keys named in each
 * SerializedName. Every one of the ten properties is either private or has a private setter, so
 * outside code can read them but never set them. A notice can name one invitee in invitedUid and
 * several in invitedUids. The initializers give 0, false, an empty list or null as starting
 * values.
 */
package app.broadcast

import com.lanlatix.weparty.module.room.data.RoomMicModeInfo
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName

/**
 * @收到麦位邀请的消息
 */
class MicSeatInviteNotify {
    /**
     * 房间id
     */
    @Must
    @SerializedName("roomId")
    var roomId: Long = 0
        private set

    /**
     * 是否是立即上麦
     */
    @SerializedName("upMicRightNow")
    var isUpMicRightNow = false
        /**
         * The JSON key is upMicRightNow; the is prefix exists only on the Kotlin property.
         */
        private set

    /**
     * 被邀请用户uid
     */
    @SerializedName("invitedUid")
    var invitedUid: Long = 0
        private set

    /**
     * 被邀请用户uid列表
     */
    @SerializedName("invitedUids")
    var invitedUids: List<Long> = listOf()
        private set

    /**
     * Seat index, which toString prints under the label micIndex.
     */
    @SerializedName("micSeat")
    @Must
    var micSeat = 0
        private set

    /**
     * 通知类型
     */
    @Must
    @SerializedName("notifyType")
    var notifyType = 0
        private set

    /**
     * 麦位邀请人uid
     */
    @SerializedName("inviter")
    private var inviter: Long = 0

    /**
     * 当前房间麦位模式
     */
    @SerializedName("roomMicMode")
    private var roomMicMode = 0

    /**
     * 当前房间麦位模式信息
     */
    @GsonNullable
    @SerializedName("micModeInfo")
    private var micModeInfo: Map<String, RoomMicModeInfo>? = null

    /**
     * Nullable, so an unset media type stays distinct from a zero value.
     */
    @GsonNullable
    @SerializedName("mediaType")
    var mediaType: Int? = null
        private set

    /**
     * Compares all ten fields, private ones included, so two notices that differ only in inviter
     * or mode info are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MicSeatInviteNotify) return false
        if (roomId != other.roomId) return false
        if (isUpMicRightNow != other.isUpMicRightNow) return false
        if (invitedUid != other.invitedUid) return false
        if (invitedUids != other.invitedUids) return false
        if (micSeat != other.micSeat) return false
        if (notifyType != other.notifyType) return false
        if (inviter != other.inviter) return false
        if (roomMicMode != other.roomMicMode) return false
        if (micModeInfo != other.micModeInfo) return false
        if (mediaType != other.mediaType) return false
        return true
    }

    /**
     * Folds the same fields that equals uses with a multiplier of 31, counting a null micModeInfo
     * or mediaType as 0, so equal notices get equal hashes.
     */
    override fun hashCode(): Int {
        var result = roomId.hashCode()
        result = 31 * result + isUpMicRightNow.hashCode()
        result = 31 * result + invitedUid.hashCode()
        result = 31 * result + invitedUids.hashCode()
        result = 31 * result + micSeat
        result = 31 * result + notifyType
        result = 31 * result + inviter.hashCode()
        result = 31 * result + roomMicMode
        result = 31 * result + (micModeInfo?.hashCode() ?: 0)
        result = 31 * result + (mediaType?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MicSeatInviteNotify(roomId=$roomId, upMicRightNow=$isUpMicRightNow, invitedUid=$invitedUid, invitedUids=$invitedUids, micIndex=$micSeat, notifyType=$notifyType, inviter=$inviter, roomMicMode=$roomMicMode, micModeInfo=$micModeInfo, mediaType=$mediaType)"
    }
}
