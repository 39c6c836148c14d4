/*
 * Gson-serialized nearby query with nullable coordinates and a flag telling whether location is
 * enabled.
 */
package app.location

import com.google.gson.annotations.SerializedName

data class NearbyLocationReq(
    @SerializedName("latitude")
    val latitude: Double?,
    @SerializedName("longitude")
    val longitude: Double?,
    @SerializedName("locationEnabled")
    val locationEnabled: Boolean
)
