/*
 * Gson-mapped mic mode of one room, with an optional YoutubeVideoInfo that the JSON may leave
 * null.
 */
package app.room.mic

import com.lanlatix.weparty.module.youtube.data.YoutubeVideoInfo
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

data class RoomMicModeInfo(
    @SerializedName("roomId") val roomId: Long,
    @SerializedName("micMode") val micMode: Int,
    @GsonNullable @SerializedName("videoInfo") val videoInfo: YoutubeVideoInfo?
)
