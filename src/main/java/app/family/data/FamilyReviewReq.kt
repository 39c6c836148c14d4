/*
 * Gson request body pairing a record id with a status value.
 */
package app.family.data

import com.google.gson.annotations.SerializedName

data class FamilyReviewReq(
    @SerializedName("id")
    val id: Int,
    @SerializedName("status")
    val status: Int,
)
