/*
 * Gson-mapped response with a seqId and a map of country info keyed by Long values.
 */
package app.location

import com.google.gson.annotations.SerializedName

data class GetCountryInfoRes(
    @SerializedName("seqId") var seqId: Long = 0L,
    @SerializedName("userCountry") var userCountryMap: MutableMap<Long, UserCountryInfo>
)
