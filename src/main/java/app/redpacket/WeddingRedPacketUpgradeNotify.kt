/*
 * Notification payload read by Gson, with a room id, picture URL, name, level and an optional gift
 * list, each of them private or with a private setter, plus one freely settable pendingValue.
 */
package app.redpacket

import com.lanlatix.weparty.module.room.data.RoomLimitTimeGiftData
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

class WeddingRedPacketUpgradeNotify {
    @SerializedName("roomid")
    var roomId: Long = 0L
        private set

    /**
     * lateinit, like name, so equals, hashCode and toString throw if the payload had no picurl or
     * no name.
     */
    @SerializedName("picurl")
    lateinit var picUrl: String
        private set

    @SerializedName("name")
    private lateinit var name: String

    @SerializedName("level")
    var level: Int = 0
        private set

    var pendingValue: Long = 0

    @GsonNullable
    @SerializedName("activityGiftInfos")
    private var giftList: List<RoomLimitTimeGiftData>? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WeddingRedPacketUpgradeNotify) return false
        if (roomId != other.roomId) return false
        if (picUrl != other.picUrl) return false
        if (name != other.name) return false
        if (level != other.level) return false
        if (giftList != other.giftList) return false
        return true
    }

    override fun hashCode(): Int {
        var result = roomId.hashCode()
        result = 31 * result + picUrl.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + level
        result = 31 * result + (giftList?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "WeddingRedPacketUpgradeNotify(roomId=$roomId, picUrl=$picUrl, name=$name, level=$level, gifts=$giftList)"
    }
}
