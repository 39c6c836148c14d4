package app.broadcast

import com.google.gson.annotations.SerializedName

/**
 * mark 成员聊天气泡数据封装
 */
data class RoomMemberChatBubble(
    @SerializedName("url")
    val url: String,
    @SerializedName("scaleRatio")
    private val scaleRatio: Float
)
