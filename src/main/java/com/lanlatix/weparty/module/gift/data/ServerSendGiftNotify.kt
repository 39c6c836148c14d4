/*
 * Describes a server notification that gifts were sent in a room: room, sender, receiver ids, gift
 * id and count, plus optional combo, scene, per-user profile and extra data. Setters are private,
 * so outside code can only read what Gson writes into the fields. equals, hashCode and toString
 * each cover the same thirteen properties.
 */
package com.lanlatix.weparty.module.gift.data

import com.lanlatix.weparty.module.profile.data.UserInfo
import com.lanlatix.weparty.module.room.data.RoomUserInfo
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName

class ServerSendGiftNotify {
    @Must @SerializedName("roomId") var roomId: Long = 0
        private set
    @Must @SerializedName("sender") var sender: Long = 0
        private set
    /**
     * Compared as a list, so the same receiver ids in a different order make two notifications
     * unequal.
     */
    @Must @SerializedName("receivers") var receivers: List<Long> = emptyList()
        private set
    @Must @SerializedName("giftId") var giftId: Long = 0
        private set
    @Must @SerializedName("giftCount") var giftCount: Int = 0
        private set
    @GsonNullable @SerializedName("notifyUserInfo") var notifyUserInfo: Map<Long, UserInfo>? = null
        private set
    @SerializedName("giftComboCount") var giftComboCount: Int = 0
        private set
    @GsonNullable @SerializedName("giftComboId") var giftComboId: String? = null
        private set
    /**
     * Unlike giftComboCount, this is nullable: null and 0 are different values under equals,
     * though both contribute 0 to hashCode.
     */
    @GsonNullable @SerializedName("fromScene") var fromScene: Int? = null
        private set
    @GsonNullable @SerializedName("receiverCount") var receiverCount: Int? = null
        private set
    @GsonNullable @SerializedName("extraInfo") var extraInfo: GiftSendNotifyExtraInfo? = null
        private set
    @GsonNullable @SerializedName("giftScene") var giftScene: Int = 0
        private set
    @GsonNullable @SerializedName("senderRoomUserInfo") var senderRoomUserInfo: RoomUserInfo? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ServerSendGiftNotify) {
            return false
        }
        if (roomId != other.roomId) {
            return false
        }
        if (sender != other.sender) {
            return false
        }
        if (receivers != other.receivers) {
            return false
        }
        if (giftId != other.giftId) {
            return false
        }
        if (giftCount != other.giftCount) {
            return false
        }
        if (notifyUserInfo != other.notifyUserInfo) {
            return false
        }
        if (giftComboCount != other.giftComboCount) {
            return false
        }
        if (giftComboId != other.giftComboId) {
            return false
        }
        if (fromScene != other.fromScene) {
            return false
        }
        if (receiverCount != other.receiverCount) {
            return false
        }
        if (extraInfo != other.extraInfo) {
            return false
        }
        if (giftScene != other.giftScene) {
            return false
        }
        if (senderRoomUserInfo  != other.senderRoomUserInfo ) {
            return false
        }
        return true
    }

    /**
     * Mixes properties in the same order equals compares them, multiplying by 31 at each step;
     * Long ids go through Long.hashCode, Int counts are added directly, and null nullable
     * properties contribute 0.
     */
    override fun hashCode(): Int {
        var result = roomId.hashCode()
        result = 31 * result + sender.hashCode()
        result = 31 * result + receivers.hashCode()
        result = 31 * result + giftId.hashCode()
        result = 31 * result + giftCount
        result = 31 * result + (notifyUserInfo?.hashCode() ?: 0)
        result = 31 * result + giftComboCount
        result = 31 * result + (giftComboId?.hashCode() ?: 0)
        result = 31 * result + (fromScene?.hashCode() ?: 0)
        result = 31 * result + (receiverCount?.hashCode() ?: 0)
        result = 31 * result + (extraInfo?.hashCode() ?: 0)
        result = 31 * result + giftScene
        result = 31 * result + (senderRoomUserInfo ?.hashCode() ?: 0)
        return result
    }

    /**
     * Log output renames several properties: sender prints as fromUid, receivers as toUidList,
     * giftCount as count, giftComboCount as combo and giftComboId as comboFlag.
     */
    override fun toString(): String {
        return "ServerSendGiftNotify(roomId=$roomId, fromUid=$sender, toUidList=$receivers, giftId=$giftId, count=$giftCount, notifyUserInfo=$notifyUserInfo, combo=$giftComboCount, comboFlag=$giftComboId, fromScene=$fromScene, receiverCount=$receiverCount, extraInfo=$extraInfo, giftScene=$giftScene, senderRoomUserInfo=$senderRoomUserInfo)"
    }
}
