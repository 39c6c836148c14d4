package app.cocos.data

import com.google.gson.annotations.SerializedName

/**
 * 获取游戏面板数据系
 */
data class GameDashboardReq(
    @SerializedName("gameType")
    val gameType: Int
)
