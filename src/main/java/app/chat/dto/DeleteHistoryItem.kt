package app.chat.dto

import com.google.gson.annotations.SerializedName

/**
 * 删除历史记录项
 */
data class DeleteHistoryItem(
    @SerializedName("targetUid")
    val targetUid: Long = 0L,
    @SerializedName("deleteTime")
    val deleteTime: Long = 0L
)
