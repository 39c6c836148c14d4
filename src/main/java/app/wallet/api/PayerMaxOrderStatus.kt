/*
 * Order status reply in which status is the only non-nullable value; error code, error message,
 * paid amount, currency, payment type and order id may all be null. The paid amount arrives as a
 * string and must be parsed before any arithmetic.
 */
package app.wallet.api

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

data class PayerMaxOrderStatus (
    @SerializedName("status")
    var status:Int,
    @SerializedName("errorCode")
    @GsonNullable
    var errorCode:String?,
    @SerializedName("errorMsg")
    @GsonNullable
    var errorMsg:String?,
    @SerializedName("payAmount")
    @GsonNullable
    var payAmount:String?,
    @SerializedName("payCurrency")
    @GsonNullable
    var payCurrency:String?,
    @SerializedName("paymentType")
    @GsonNullable
    var paymentType:String?,
    @SerializedName("orderId")
    @GsonNullable
    var orderId:String?

){
}
