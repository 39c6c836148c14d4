/*
 * Create-order reply; orderId is read from the JSON key innerOrderId.
 */
package app.wallet.api

import com.google.gson.annotations.SerializedName

data class CreateOrderRes (
    @SerializedName("seqId")
    var seqId: Long,
    @SerializedName("innerOrderId")
    var orderId:String
){
}
