/*
 * Gson-mapped pairing of a uid with its UserInfo; only userInfo is public.
 */
package app.broadcast

import com.lanlatix.weparty.module.profile.data.UserInfo
import com.google.gson.annotations.SerializedName

data class OnMicUserData(
    @SerializedName("uid")
    private val uid: Long,
    @SerializedName("userInfo")
    val userInfo: UserInfo
)
