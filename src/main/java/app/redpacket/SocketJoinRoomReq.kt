/*
 * Request body for joining a room, written under the keys in each @SerializedName; only roomId has
 * no default.
 */
package app.redpacket

import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.util.AppVersionHelper
import com.google.gson.annotations.SerializedName

/**
 * The version, platform and package-name defaults are recomputed by the helper calls each time the
 * constructor runs without those arguments.
 */
data class SocketJoinRoomReq(
    @SerializedName("roomId") private val roomId: Long,
    @SerializedName("password") private val password: String? = null,
    @SerializedName("reconnectJoinRoom") private val reconnectJoinRoom: Boolean = false,
    @SerializedName("invisibleJoin") private val invisibleJoin: Boolean? = null,
    @SerializedName("versionCode") private val versionCode: Int = AppVersionHelper.getVersionCode(),
    @SerializedName("platform") private val platform: String = AppBase.getPlatform(),
    @SerializedName("packageName") private val packageName: String = AppVersionHelper.getPackageName(),
    @SerializedName("breakInvisibleJoin") private val breakInvisibleJoin: Boolean? = null,
)
