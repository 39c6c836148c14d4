/*
 * Gson-mapped notification pairing a room ID with its MicSeatsInfo, read from the JSON key
 * micInfo.
 */
package app.room.mic

import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName

data class MicSeatsNotify(
    @Must @SerializedName("roomId") val roomId: Long,
    @Must @SerializedName("micInfo") val micSeatsInfo: MicSeatsInfo,
)
