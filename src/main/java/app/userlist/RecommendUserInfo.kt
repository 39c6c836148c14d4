package app.userlist

import com.lanlatix.weparty.module.profile.data.UserInfo
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

/**
 * 用户信息(推荐)
 */
data class RecommendUserInfo(
    @SerializedName("roomId")
    var roomId: Long,
    @SerializedName("uid")
    var uid: Long,
    @SerializedName("userInfo")
    @GsonNullable
    var userInfo: UserInfo?,
    @SerializedName("online")
    var online: Int
)
