/*
 * Gson-mapped location snapshot with nullable latitude and longitude. It also holds non-null
 * strings for country and language codes, the SIM and network MCC/MNC pairs, and the IP address,
 * all under snake_case keys.
 */
package app.location

import com.google.gson.annotations.SerializedName

data class LocationInfo(
    @SerializedName("latitude") val latitude: Double?,
    @SerializedName("longitude") val longitude: Double?,
    @SerializedName("country_code") val countryCode: String,
    @SerializedName("language_code") val languageCode: String,
    @SerializedName("sim_mcc") val simMcc: String,
    @SerializedName("sim_mnc") val simMnc: String,
    @SerializedName("net_mcc") val netMcc: String,
    @SerializedName("net_mnc") val netMnc: String,
    @SerializedName("ip") val ip: String,
)
