/*
 * Gson model wrapping session entries; its toString labels itself GetSessionListRes rather than
 * the class name.
 */
package app.chat.dto

import com.google.gson.annotations.SerializedName

/** 消息会话列表数据协议 */
data class SessionListResponse(
    @SerializedName("sessionInfos") var sessionInfos: List<SessionInfo>,
) {
    override fun toString(): String = "GetSessionListRes(sessionInfos=$sessionInfos)"
}
