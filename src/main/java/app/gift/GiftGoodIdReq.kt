/*
 * Gson-serialized request body pairing an integer id with an integer status.
 */
package app.gift

import com.google.gson.annotations.SerializedName

data class GiftGoodIdReq(
    @SerializedName("id") val id: Int,
    @SerializedName("status") val status: Int
)
