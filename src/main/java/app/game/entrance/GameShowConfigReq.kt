/*
 * Gson request body carrying config type codes, the version code and the channel. The platform and
 * packageName defaults are read from app-wide values each time an instance is built.
 */
package app.game.entrance

import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.util.AppVersionHelper
import com.google.gson.annotations.SerializedName

data class GameShowConfigReq(
    @SerializedName("configTypes")
    val configTypes: List<Int>,
    /**
     * 版本号
     */
    @SerializedName("versionCode")
    val versionCode: Int,
    @SerializedName("channel")
    val channel: String,
    /**
     * 平台
     */
    @SerializedName("platform")
    val platform: String = AppBase.platform,
    @SerializedName("packageName")
    val packageName: String = AppVersionHelper.packageName
)
