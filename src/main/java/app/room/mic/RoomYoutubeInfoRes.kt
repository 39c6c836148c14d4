/*
 * Gson-mapped response carrying an optional MicSeatsInfo under the key micInfo.
 */
package app.room.mic

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

data class RoomYoutubeInfoRes(
    @GsonNullable @SerializedName("micInfo") val micSeatsInfo: MicSeatsInfo?
)
