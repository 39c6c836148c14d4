package app.cocos.data

import com.google.gson.annotations.SerializedName

/**
 * 获取游戏衣柜信息系
 */
data class GameClosetReq(
    @SerializedName("gameType")
    val game: Int,
    @SerializedName("roomId")
    val roomId: Long,
)
