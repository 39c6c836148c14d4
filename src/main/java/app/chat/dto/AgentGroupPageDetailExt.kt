/*
 * Gson-mapped page details for a chat with another user: both sides' identity codes, the online
 * status, and the other user's profile, the only field that may be null.
 */
package app.chat.dto

import com.lanlatix.weparty.module.profile.data.UserInfo
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

data class AgentGroupPageDetailExt(
    @SerializedName("myIdentity") var myIdentity: Int,// 自己的身份
    @SerializedName("targetIdentity") var targetIdentity: Int,// 对方身份
    @GsonNullable
    @SerializedName("targetUserInfo") var targetUserInfo: UserInfo?,// 对方信息
    @SerializedName("onlineStatus") var onlineStatus: Int,// 在线状态
)
