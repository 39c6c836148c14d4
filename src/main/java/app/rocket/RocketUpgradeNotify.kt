/*
 * Gson model of a rocket level-up message for a room. It carries a picture URL, name, level, round
 * number, nextRoundStartSec and an optional gift list. receivedTime and file are not JSON keys and
 * are set by code. Neither takes part in equals or hashCode, so two notifications with the same
 * payload but different receipt times or media files compare equal.
 */
package app.rocket

import com.lanlatix.frame.storage.file.WeFile
import com.lanlatix.weparty.module.room.data.RoomLimitTimeGiftData
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

class RocketUpgradeNotify {

    @SerializedName("roomid")
    var roomId: Long = 0L
        private set

    /** 图片 URL */
    @SerializedName("picurl")
    lateinit var picUrl: String
        private set

    /** 名称 */
    @SerializedName("name")
    private lateinit var name: String

    /** 等级 */
    @SerializedName("level")
    var level: Int = 0
        private set

    /** 回合数  */
    @SerializedName("roundNum")
    var roundNum: Int = 0
        private set

    @SerializedName("nextRoundStartSec")
    var nextRoundStartSec: Int = 0
        private set

    /** 收到的时间 */
    var receivedTime: Long = 0

    /**
     * When the JSON has no "activityGiftInfos" key the list stays null. hashCode then folds in 0
     * for it, and equals treats two null lists as equal.
     */
    @GsonNullable
    @SerializedName("activityGiftInfos")
    private var gifts: List<RoomLimitTimeGiftData>? = null

    /** 媒体文件 (自定义) */
    var file: WeFile? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RocketUpgradeNotify) return false

        if (roomId != other.roomId) return false
        if (picUrl != other.picUrl) return false
        if (name != other.name) return false
        if (level != other.level) return false
        if (roundNum != other.roundNum) return false
        if (nextRoundStartSec != other.nextRoundStartSec) return false
        if (gifts != other.gifts) return false

        return true
    }

    override fun hashCode(): Int {
        var result = roomId.hashCode()
        result = 31 * result + picUrl.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + level
        result = 31 * result + roundNum
        result = 31 * result + nextRoundStartSec
        result = 31 * result + (gifts?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "RocketUpgradeNotify(roomId=$roomId, picUrl=$picUrl, name=$name, level=$level, roundNum=$roundNum," +
                " nextRoundStartSec=$nextRoundStartSec, gifts=$gifts)"
    }

}
