/*
 * Message price given as a currency code, an amount, the target's income and an expiry in
 * milliseconds, with getters that pick an icon for that currency.
 */
package app.chat.dto

import androidx.annotation.DrawableRes
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.wallet.data.Currency
import com.google.gson.annotations.SerializedName

data class MessagePriceInfo(
    @SerializedName("currencyType") var currencyType: Int, // Currency.value
    @SerializedName("currencyValue") var currencyValue: Long, // 货币value
    @SerializedName("targetIncomeCurrencyValue") var targetIncomeCurrencyValue: Long, // 收益货币value
    @SerializedName("messageExpireMilliseconds") var messageExpireMilliseconds: Long, // 发送消息的过期时间
) {
    /**
     * Recomputed on every read; it is 0 (no drawable) unless currencyType equals
     * Currency.Diamond's value converted to Int.
     */
    @get:DrawableRes
    val diamondIconRes: Int
        get() = if (currencyType == Currency.Diamond.value.toInt()) R.drawable.message_price_diamond_icon else 0

    /**
     * Runs the same test against Currency.Coin.
     */
    @get:DrawableRes
    val coinIconRes: Int
        get() = if (currencyType == Currency.Coin.value.toInt()) R.drawable.common_coin_12_ic else 0
}
