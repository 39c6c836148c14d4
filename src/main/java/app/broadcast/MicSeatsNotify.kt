/*
 * Mic seat notification holding the roomId, the seat state and optional user info keyed by Long.
 */
package app.broadcast

import com.lanlatix.weparty.module.room.data.MicSeatsInfo
import com.lanlatix.weparty.module.room.data.RoomUserInfo
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName

data class MicSeatsNotify(
    @Must
    @SerializedName("roomId")
    val roomId: Long,
    @Must
    @SerializedName("micInfo")
    val micSeatsInfo: MicSeatsInfo,
    @SerializedName("micUserInfo")
    @GsonNullable
    val micUserInfo: Map<Long, RoomUserInfo>?,
)
