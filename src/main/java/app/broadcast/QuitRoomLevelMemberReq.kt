/*
 * Request body that Gson serializes with only a room id, which defaults to 0.
 */
package app.broadcast

import com.google.gson.annotations.SerializedName

data class QuitRoomLevelMemberReq(
    @SerializedName("roomId")
    val roomId: Long = 0
)
