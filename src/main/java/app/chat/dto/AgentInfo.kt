package app.chat.dto

import com.google.gson.annotations.SerializedName

// 客服分流组的在线情况
data class AgentInfo(
    // 分流组的标识
    @SerializedName("groupId")
    var groupId: String = "",
    // groupId的在线情况，true为在线
    @SerializedName("isOnline")
    var isOnline: Boolean = false
)
