/*
 * Gson model for a charge notification: user id, order id, numeric currency type, charged amount
 * and a charge timestamp.
 */
package app.wallet.api

import com.google.gson.annotations.SerializedName

data class UserChargeNotify(
    @SerializedName("uid")
    val uid: Long,
    @SerializedName("orderId")
    val orderId: String,
    @SerializedName("currencyType")
    val currencyType: Int,
    @SerializedName("chargeAmount")
    val chargeAmount: Long,
    @SerializedName("chargeTs")
    val chargeTs: Long
)
