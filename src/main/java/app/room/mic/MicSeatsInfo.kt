/*
 * Gson-mapped holder of RoomMicModeInfo entries keyed by string.
 */
package app.room.mic

import com.google.gson.annotations.SerializedName

data class MicSeatsInfo(
    @SerializedName("micModeInfo") val micModeInfo: Map<String, RoomMicModeInfo>,
)
