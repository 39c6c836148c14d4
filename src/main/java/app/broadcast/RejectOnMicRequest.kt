/*
 * Builds a request to reject an on-mic request in a room; seqId is sent under the key seqid and
 * defaults to System.currentTimeMillis().
 */
package app.broadcast

import com.google.gson.annotations.SerializedName

data class RejectOnMicRequest(
    @SerializedName("roomId") val roomId: Long,
    @SerializedName("requestUid") val requestUid: Long,
    @SerializedName("seqid") val seqId: Long = System.currentTimeMillis()
)
