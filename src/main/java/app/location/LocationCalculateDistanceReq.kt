/*
 * Gson-serialized request body carrying a list of uids under the uids key.
 */
package app.location

import com.google.gson.annotations.SerializedName

data class LocationCalculateDistanceReq(
    @SerializedName("uids")
    val uids: List<Long>
)
