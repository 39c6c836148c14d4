/*
 * Gson model wrapping the list read from the records key.
 */
package app.family.data

import com.google.gson.annotations.SerializedName

data class FamilyApplyRecordRes(
    @SerializedName("records")
    var records: List<FamilyApplyRecord>
)
