/*
 * Gson-mapped distance result with a numeric distance and its text form, both nullable.
 */
package app.location

import com.google.gson.annotations.SerializedName

data class LocationCalculateDistanceInfo(
    @SerializedName("distance")
    var distance: Double?,
    @SerializedName("distanceText")
    var distanceText: String?
)
