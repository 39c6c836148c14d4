/*
 * Gson request body that pairs a numeric request type with an optional code.
 */
package app.invite

import com.google.gson.annotations.SerializedName

data class InviteCodeRequest(
    @SerializedName("reqType")
    val reqType: Int,
    @SerializedName("code")
    val code: String? = null
)
