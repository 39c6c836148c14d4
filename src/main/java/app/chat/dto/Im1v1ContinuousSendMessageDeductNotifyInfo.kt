package app.chat.dto

import com.google.gson.annotations.SerializedName

/**
 * 1v1 IM 连续发消息扣除提醒数据
 * @param message 扣费提醒文案
 */
data class Im1v1ContinuousSendMessageDeductNotifyInfo(
    @SerializedName("message")
    var message: String
)
