package app.level2

import com.google.gson.annotations.SerializedName

/**
 * Description :  用户Svip等级响应
 *
 */
data class UserSvipLevelRes(
    @SerializedName("userSvipInfo")
    var userSvipInfo: UserSvipLevelInfo,
)
