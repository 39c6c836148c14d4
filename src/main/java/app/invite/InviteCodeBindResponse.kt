/*
 * Gson response for binding an invite code, in which the code may be absent.
 */
package app.invite

import com.google.gson.annotations.SerializedName

data class InviteCodeBindResponse(
    @SerializedName("code")
    val code: String? = null,
)
