/*
 * Gson model holding the country code from the selectedCountryCode JSON field.
 */
package app.wallet.api

import com.google.gson.annotations.SerializedName

data class PayChannelCountrySelectData(
    @SerializedName("selectedCountryCode")
    val selectedCountryCode: String
)
