package app.chat.dto

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

/**
 * 分组会话列表Req
 *
 * @param listType 会话分组类型
 * @param pageSize 页面大小
 * @param timeStamp 分页参数
 * @param agentSessionInfoQueryExt 代理会话查询扩展参数，可为空
 */
data class GetGroupSessionListReq(
    @SerializedName("listType")
    val listType: Int,
    @SerializedName("pageSize")
    val pageSize: Int,
    @SerializedName("timeStamp")
    val timeStamp: Long,
    @GsonNullable
    @SerializedName("agentSessionInfoQueryExt")
    val agentSessionInfoQueryExt: AgentSessionInfoQueryExt?
)
