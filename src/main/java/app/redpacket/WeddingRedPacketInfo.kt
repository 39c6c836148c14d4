package app.redpacket

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

/**
 * 婚礼红包信息对象
 *
 */
data class WeddingRedPacketInfo(
    @SerializedName("showRedPackageTime")
    var showRedPackageTime: Int,

    @SerializedName("currLevel")
    var currLevel: Int,

    @SerializedName("currValue")
    var currValue: Long,

    @SerializedName("isShow")
    var isShow: Boolean,

    @SerializedName("levelInfo")
    @GsonNullable
    var levelInfo: List<RedPacketLevelInfo>?,

    @SerializedName("rewardInfo")
    @GsonNullable
    var rewardInfo: List<Any>?
)
