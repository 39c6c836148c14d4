/*
 * Gson model of a status update for a user in a room.
 */
package gift.wish

import com.google.gson.annotations.SerializedName

data class BriroNixUpdateNotify(
    @SerializedName("uid") var uid: Long,
    @SerializedName("status") var status: Int,
    @SerializedName("roomId") var roomId: Long
)
