package app.redpacket

import com.google.gson.annotations.SerializedName

/**
 * 红包等级对象
 *
 */
data class RedPacketLevelInfo(
    @SerializedName("level")
    var level: Int,
    @SerializedName("coins")
    var coins: Long
)
