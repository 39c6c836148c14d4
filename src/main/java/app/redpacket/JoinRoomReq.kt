package app.redpacket

import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.util.AppVersionHelper
import com.google.gson.annotations.SerializedName

/**
 * 加入房间的请求对象
 * @param roomId 房间 ID
 */
data class JoinRoomReq(
    @SerializedName("roomId")
    val roomId: Long,
    @SerializedName("password")
    val password: String? = null,
    @SerializedName("reconnectJoinRoom")
    val reconnectJoinRoom: Boolean = false,
    @SerializedName("versionCode")
    val versionCode: Int = AppVersionHelper.instance.getVersionCode(),
    @SerializedName("platform")
    val platform: String = AppBase.instance.getPlatform(),
    @SerializedName("packageName")
    val packageName: String = AppVersionHelper.instance.getPackageName(),
)
