/*
 * Request body, serialized by Gson under the @SerializedName keys, that asks for the listed
 * integer config ids of one room.
 */
package app.broadcast

import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.util.AppVersionHelper
import com.lanlatix.weparty.module.room.RoomModule
import com.google.gson.annotations.SerializedName

/**
 * Callers pass only roomId and configs; the four private fields take app-wide defaults on each
 * construction, and channel becomes an empty string when getRoomName() returns null.
 */
data class GlobalRoomConfigReqNew(
    @SerializedName("roomId")
    val roomId: Long,
    @SerializedName("configs")
    val configs: List<Int>,
    @SerializedName("versionCode")
    private val versionCode: Int = AppVersionHelper.versionCode,
    @SerializedName("platform")
    private val platform: String = AppBase.platform,
    @SerializedName("packageName")
    private val packageName: String = AppVersionHelper.packageName,
    @SerializedName("channel")
    private val channel: String = RoomModule.getRoomName() ?: ""
)
