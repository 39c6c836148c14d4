package app.chat.dto

import com.google.gson.annotations.SerializedName

/**
 * 分组会话列表Res
 *
 * @param sessionInfos 会话列表
 * @param timeStamp 分页参数
 */
data class GetGroupSessionListRes(
    @SerializedName("sessionInfos")
    var sessionInfos: List<SessionInfo>,
    @SerializedName("timeStamp")
    var timeStamp: Long
)
