/*
 * Merchant diamond-agency settings: a map of currency to rate with both kept as strings, nullable
 * lists of supported countries and currencies, a whole-number exchange rate, and monthly and
 * minimum diamond amounts as Long. The my-prefixed fields each hold a single nullable string,
 * unlike the list fields.
 */
package app.wallet.api

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

data class MerchantDiamondAgencyConfig (
    @SerializedName("currencyExchangeRates")
    @GsonNullable
    var currencyExchangeRates:MutableMap<String,String>?,
    @SerializedName("supportedCountries")
    @GsonNullable
    var supportedCountries: MutableList<String>?,
    @SerializedName("supportedCurrencies")
    var supportedCurrencies: MutableList<String>?,
    @SerializedName("exchangeRate")
    var exchangeRate:Long,
    @SerializedName("monthDiamonds")
    @GsonNullable
    var monthDiamonds:Long,
    @SerializedName("minDiamond")
    @GsonNullable
    var minDiamond:Long,
    @SerializedName("mySupportedCountries")
    @GsonNullable
    var mySupportedCountries: String?,
    @SerializedName("mySupportedCurrencies")
    @GsonNullable
    var mySupportedCurrencies: String?

){
}
