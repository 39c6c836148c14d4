/*
 * Gson response describing an invite code with its owner, countdown and validity, and converting
 * the validity from seconds to whole hours.
 */
package app.invite

import com.google.gson.annotations.SerializedName

import kotlin.math.ceil

data class InviteCodeResponse(
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("uid")
    val uid: Long? = null,
    @SerializedName("nickName")
    val nickName: String? = null,
    @SerializedName("avatar")
    val avatar: String? = null,
    @SerializedName("countdown")
    val countdown: Int? = null,
    @SerializedName("validDuration")
    val validDuration: Long? = null, // 生成的邀请码有效期，秒
) {
    /**
     * Rounds seconds up to whole hours, so 5400 gives 2; a missing validity gives 24.
     */
    fun getValidDurationHours(): Int {
        return validDuration?.let {
            ceil(it / 3600.0).toInt()
        } ?: 24
    }
}
