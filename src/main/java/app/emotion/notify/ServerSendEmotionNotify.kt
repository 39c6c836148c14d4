package app.emotion.notify

import com.lanlatix.weparty.module.emotion.data.EmotionExtraConfig
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.lanlatix.weparty.module.room.data.RoomUserInfo
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName

/**
 * 功能描述：服务器下发的通知
 */
data class ServerSendEmotionNotify(

    @Must
    @SerializedName("roomId")
    var roomId: Long = 0,
    @Must
    @SerializedName("fromUid")
    var fromUid: Long = 0,
    @Must
    @SerializedName("emotionId")
    var emotionId: Int = 0,
    @SerializedName("randomValue")
    var resultIndex: Int = 0,
    @Must
    @SerializedName("seqid")
    private var seqId: Int = 0,

    @SerializedName("useScene")
    var scene: Int = 0,

    @GsonNullable
    @SerializedName("extraConfig")
    var extraConfig: EmotionExtraConfig? = null,

    @SerializedName("userInfo")
    var userInfo: UserInfo? = null,

    @GsonNullable
    @SerializedName("configInfo")
    var configInfo: Map<Int, String>? = null,

    @GsonNullable
    @SerializedName("textUserInfo")
    var textUserInfo: RoomUserInfo? = null,
)
