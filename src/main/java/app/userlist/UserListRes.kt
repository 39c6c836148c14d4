package app.userlist

import com.google.gson.annotations.SerializedName

/**
 * 获取用户列表结果体
 */
data class UserListRes(
    @SerializedName("nextOffset")
    var nextOffset: Int,
    @SerializedName("isEnd")
    var isEnd: Boolean,
    @SerializedName("recommendUserInfos")
    var recommendUserInfos: List<RecommendUserInfo>,
    @SerializedName("hasNextPage")
    var hasNextPage: Boolean,
    @SerializedName("searchAfter")
    var searchAfter: String
)
