/*
 * Wraps a response whose JSON key roomInfos fills the property roomInfoList.
 */
package app.broadcast

import com.lanlatix.weparty.room.data.WPRoomInfo
import com.google.gson.annotations.SerializedName

data class GetRoomsInfoRes(
    @SerializedName("roomInfos") val roomInfoList: List<WPRoomInfo>
)
