/*
 * Gson request body that sets a list of gift ids for a room.
 */
package gift.wish

import com.google.gson.annotations.SerializedName

data class SetBriroNixReq(
    @SerializedName("giftIds") val giftIds: List<Long>,
    @SerializedName("roomId") val roomId: Long
)
