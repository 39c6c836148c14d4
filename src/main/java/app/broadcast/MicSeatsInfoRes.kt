/*
 * Gson-mapped response with mic seat state plus per-user info keyed by Long; micUserInfo is
 * nullable, so callers must handle its absence.
 */
package app.broadcast

import com.lanlatix.weparty.module.room.data.MicSeatsInfo
import com.lanlatix.weparty.module.room.data.RoomUserInfo
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName

data class MicSeatsInfoRes(
    @SerializedName("micInfo")
    @Must
    val micSeatsInfo: MicSeatsInfo,
    @SerializedName("micUserInfo")
    @GsonNullable
    val micUserInfo: Map<Long, RoomUserInfo>?,
)
