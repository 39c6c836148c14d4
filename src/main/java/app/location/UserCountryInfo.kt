/*
 * Gson-mapped country details for a user: country, region, flag and language, all non-null
 * strings.
 */
package app.location

import com.google.gson.annotations.SerializedName

data class UserCountryInfo(
    @SerializedName("country") var country: String,
    @SerializedName("region") var region: String,
    @SerializedName("countryFlag") var countryFlag: String,
    @SerializedName("lang") var lang: String,
)
