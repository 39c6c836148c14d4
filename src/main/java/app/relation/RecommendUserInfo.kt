/*
 * Recommended user entry pairing a UID with full user info.
 */
package app.relation

import com.lanlatix.weparty.module.profile.data.UserInfo
import com.google.gson.annotations.SerializedName

data class RecommendUserInfo(
    @SerializedName("uid")
    val uid: Long,
    @SerializedName("userInfo")
    val userInfo: UserInfo
)
