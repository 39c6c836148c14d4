/*
 * Gson model for a diamond sale request: buyer id, currency string, diamond count and a sequence
 * id.
 */
package app.wallet.api

import com.google.gson.annotations.SerializedName

data class SellDiamondReq(
    @SerializedName("buyer")
    val buyer: Long,
    @SerializedName("currency")
    val currency: String,
    @SerializedName("diamond")
    val diamond: Long,
    @SerializedName("seqId")
    val seqId: Long
)
