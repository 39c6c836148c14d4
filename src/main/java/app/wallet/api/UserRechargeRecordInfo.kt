/*
 * Single recharge history entry holding an integer amount with its currency, a goldCoins count,
 * two order identifiers, the payment type, status and a Long ts. errorCode, channel and reason may
 * be null. The reason property is read from the JSON key reasonFromOfficialRecharge, and the other
 * keys match their property names.
 */
package app.wallet.api

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

data class UserRechargeRecordInfo(
    @SerializedName("amount")
    var amount:Int,
    @SerializedName("currency")
    var currency:String,
    @SerializedName("goldCoins")
    var goldCoins:Int,
    @SerializedName("orderId")
    var orderId:String,
    @SerializedName("paymentType")
    var paymentType:String,
    @SerializedName("status")
    var status:Int,
    @SerializedName("ts")
    var ts:Long,
    @SerializedName("errorCode")
    @GsonNullable
    var errorCode:String?,
    @SerializedName("orderNumber")
    var orderNumber:String,
    @SerializedName("coinsFrom")
    @GsonNullable
    var coinsFrom:Long,
    @SerializedName("coinsTo")
    @GsonNullable
    var coinsTo:Long,
    @SerializedName("channel")
    @GsonNullable
    var channel:String?,
    @SerializedName("reasonFromOfficialRecharge")
    @GsonNullable
    var reason:String?

){
}
