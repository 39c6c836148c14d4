/*
 * Gson request body that sends one gift to one receiver within a room.
 */
package gift.wish

import com.google.gson.annotations.SerializedName

data class SendBriroNixReq(
    @SerializedName("giftId") val giftId: Long,
    @SerializedName("receiver") val receiver: Long,
    @SerializedName("roomId") val roomId: Long
)
