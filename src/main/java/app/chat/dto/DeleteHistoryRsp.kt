package app.chat.dto

import com.google.gson.annotations.SerializedName

/**
 * 删除历史记录响应
 */
data class DeleteHistoryRsp(
    @SerializedName("list")
    val list: List<DeleteHistoryItem> = emptyList(),
    @SerializedName("total")
    val total: Long = 0L,
    @SerializedName("hasMore")
    val hasMore: Boolean = false,
    @SerializedName("nextOffset")
    val nextOffset: Int = 0
)
