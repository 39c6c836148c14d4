/*
 * Gson-serialized request that wraps the location info as a single String field.
 */
package app.location

import com.google.gson.annotations.SerializedName

data class ReportLocationReq(
    @SerializedName("locationInfo") val locationInfo: String,
)
