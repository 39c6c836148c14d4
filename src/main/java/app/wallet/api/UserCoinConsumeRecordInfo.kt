/*
 * Gson model for one coin consumption record: amount, coinFrom and coinTo, order id, channel and
 * recordTs, followed by product fields. Every property is a mutable var.
 */
package app.wallet.api

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

data class UserCoinConsumeRecordInfo(
    @SerializedName("amount")
    var amount: Long,
    @SerializedName("coinFrom")
    var coinFrom: Long,
    @SerializedName("coinTo")
    var coinTo: Long,
    @SerializedName("orderId")
    var orderId: String,
    @SerializedName("channel")
    var channel: String,
    @SerializedName("recordTs")
    var recordTs: Long,
    @SerializedName("productId")
    @GsonNullable
    var productId: Int,
    @SerializedName("productType")
    @GsonNullable
    var productType: Int,
    @SerializedName("productName")
    @GsonNullable
    var productName: String?,
    @SerializedName("productIcon")
    @GsonNullable
    var productIcon: String?,
    @SerializedName("productNum")
    @GsonNullable
    var productNum: Int,
)
