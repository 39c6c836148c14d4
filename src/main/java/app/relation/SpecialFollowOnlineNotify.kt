/*
 * Payload carrying a user's info and a room ID, read from the userInfo and roomId keys.
 */
package app.relation

import com.lanlatix.weparty.module.profile.data.UserInfo
import com.google.gson.annotations.SerializedName

data class SpecialFollowOnlineNotify(
    @SerializedName("userInfo")
    val userInfo: UserInfo,
    @SerializedName("roomId")
    val roomId: Long
)
