/*
 * Gson-mapped notice about low-quality content in a room, typed as NotifyData.
 */
package app.broadcast

import com.google.gson.annotations.SerializedName

/**
 * Only roomId, notifyType, message and needVibration are public; seqId, userId, lowQualityType and
 * durationSeconds are parsed but can't be read outside the class.
 */
data class LowQualityContentNotify(
    @SerializedName("seqId")
    private val seqId: Long,
    @SerializedName("roomId")
    val roomId: Long,
    @SerializedName("userId")
    private val userId: Long,
    @SerializedName("notifyType")
    val notifyType: Int,
    @SerializedName("lowQualityType")
    private val lowQualityType: Int,
    @SerializedName("durationSeconds")
    private val durationSeconds: Int,
    @SerializedName("message")
    val message: String,
    @SerializedName("needVibration")
    val needVibration: Boolean,
) : NotifyData
