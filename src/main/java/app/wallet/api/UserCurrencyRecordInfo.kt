/*
 * Gson model for one currency record: order id, optional channel and reason, balances before and
 * after, amount, op code and timestamp.
 */
package app.wallet.api

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

/**
 * channel and reason are nullable, so a record whose JSON lacks them still binds, with those
 * properties left null.
 */
data class UserCurrencyRecordInfo(
    @SerializedName("orderId")
    val orderId: String,
    @GsonNullable
    @SerializedName("channel")
    val channel: String?,
    @SerializedName("currencyType")
    val currencyType: Int,
    @GsonNullable
    @SerializedName("lastBalance")
    val lastBalance: Long,
    @GsonNullable
    @SerializedName("newBalance")
    val newBalance: Long,
    @SerializedName("amount")
    val amount: Int,
    @SerializedName("op")
    val op: Int,
    @SerializedName("recordTs")
    val recordTs: Long,
    @GsonNullable
    @SerializedName("reason")
    val reason: String?
)
