/*
 * Gson request body that carries the single invite code to bind.
 */
package app.invite

import com.google.gson.annotations.SerializedName

data class InviteCodeBindRequest(
    @SerializedName("code")
    val code: String
)
