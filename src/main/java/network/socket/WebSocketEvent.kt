/*
 * Carries an event record whose fields Gson maps by their @SerializedName keys. Only type has no
 * default, and uid, isp and country are var, so they can be set after construction.
 */
package network.socket

import com.lanlatix.frame.network.stat.Platform
import com.google.gson.annotations.SerializedName

data class WebSocketEvent(
    @SerializedName("uid") var uid: Long = 0L,
    @SerializedName("isp") var isp: String = "",
    @SerializedName("country") var country: String = "",
    @SerializedName("platform") val platform: Int = Platform.ANDROID.platform,
    @SerializedName("type") val type: Int,
    @SerializedName("value") val value: Int = 0,
    @SerializedName("errorDetail") val errorDetail: String = "",
    @SerializedName("timeoutUri") val timeoutUri: String = "",
)
