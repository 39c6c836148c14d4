package app.emotion.notify

import com.lanlatix.weparty.module.emotion.data.EmotionExtraConfig
import com.lanlatix.weparty.module.emotion.data.EmotionInfo
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.lanlatix.weparty.module.room.data.RoomUserInfo
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

/**
 * 功能描述：表情通知发送包装类
 */
data class SendEmotionNotify(
    @SerializedName("roomId")
    val roomId: Long,
    @SerializedName("fromUid")
    val fromUid: Long,
    @SerializedName("resultIndex")
    val resultIndex: Int,
    @SerializedName("emotionInfo")
    val emotionInfo: EmotionInfo,
    @SerializedName("useScene")
    val scene: Int = 0,
    @GsonNullable @SerializedName("extraConfig")
    val extraConfig: EmotionExtraConfig? = null,
    @GsonNullable @SerializedName("userInfo")
    val userInfo: UserInfo? = null,
    @GsonNullable @SerializedName("configInfo")
    val configInfo: Map<Int, String>? = null,
    @GsonNullable @SerializedName("textUserInfo")
    val textUserInfo: RoomUserInfo? = null,
) {
    /**
     * 是否处理过
     */
    var handled: Boolean = false

    /**
     * 是否客户端 ack 过
     */
    var acked: Boolean = false
}
