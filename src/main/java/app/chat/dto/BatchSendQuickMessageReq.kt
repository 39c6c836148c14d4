package app.chat.dto

import com.google.gson.annotations.SerializedName

/**
 * 批量发送快捷消息请求
 * @param uidList 目标用户 uid 列表
 */
data class BatchSendQuickMessageReq(
    @SerializedName("targetUids")
    val uidList: List<Long> = emptyList()
)
