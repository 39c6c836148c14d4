/*
 * Request body that Gson serializes with room, operate, micSeat and micUid; seqid defaults to
 * System.currentTimeMillis() when each instance is built.
 */
package app.broadcast

import com.google.gson.annotations.SerializedName

data class AgreeOnMicRequest(
    @SerializedName("roomId")
    val roomId: Long,
    @SerializedName("operate")
    val operate: Long,
    @SerializedName("micSeat")
    val micSeat: Int,
    @SerializedName("micUid")
    val micUid: Long,
    @SerializedName("seqid")
    val seqId: Long = System.currentTimeMillis()
)
