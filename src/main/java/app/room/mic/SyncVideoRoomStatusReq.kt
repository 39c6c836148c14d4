/*
 * Gson-mapped request that sends a room's mic mode with its video; unlike in RoomMicModeInfo,
 * videoInfo cannot be null here.
 */
package app.room.mic

import com.lanlatix.weparty.module.youtube.data.YoutubeVideoInfo
import com.google.gson.annotations.SerializedName

data class SyncVideoRoomStatusReq(
    @SerializedName("roomId") val roomId: Long,
    @SerializedName("micMode") val micMode: Int,
    @SerializedName("videoInfo") val videoInfo: YoutubeVideoInfo
)
