/*
 * Request body for creating an order; productId goes out under the JSON key innerProductId, while
 * the other keys match their property names.
 */
package app.wallet.api

import com.google.gson.annotations.SerializedName

/**
 * Only productId and channel have no default value, so every caller must pass them.
 */
data class CreateOrderReq(
    @SerializedName("innerProductId")
    val productId: String,
    @SerializedName("seqId")
    val seqId: Int = 0,
    @SerializedName("orderProductType")
    val orderProductType: String? = null,
    @SerializedName("channel")
    val channel: String,
    @SerializedName("currencyCode")
    val currencyCode: String? = null,
    @SerializedName("price")
    val price: Float? = null,
)
