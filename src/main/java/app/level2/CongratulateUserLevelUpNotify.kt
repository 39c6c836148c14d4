/*
 * Notice carrying a uid, its UserInfo and a roomId; userInfo has no default, so Kotlin callers
 * must pass one, and crrLevel and seqId stay private.
 */
package app.level2

import com.lanlatix.weparty.module.profile.data.UserInfo
import com.google.gson.annotations.SerializedName

data class CongratulateUserLevelUpNotify(
    @SerializedName("seqid")
    private val seqId: Long = 0L,
    @SerializedName("uid")
    val uid: Long = 0L,
    @SerializedName("userInfo")
    val userInfo: UserInfo,
    @SerializedName("roomId")
    val roomId: Long = 0L,
    @SerializedName("crrLevel")
    private val crrLevel: Int = 0
)
