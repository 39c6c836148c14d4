package app.chat.dto

import com.google.gson.annotations.SerializedName

/**
 * 会话折叠配置Res
 *
 * @param uid2CollapsedMap 用户折叠状态Map，key为targetUid，value为折叠状态
 * @param serverTimestamp 服务器时间戳
 * @param collapseThresholdHours 会话折叠阈值（小时）
 */
data class BatchGetSessionCollapseConfigRes(
    @SerializedName("uid2CollapsedMap")
    var uid2CollapsedMap: Map<Long, Boolean>,
    @SerializedName("serverTimestamp")
    var serverTimestamp: Long,
    @SerializedName("collapseThresholdHours")
    var collapseThresholdHours: Double
)
