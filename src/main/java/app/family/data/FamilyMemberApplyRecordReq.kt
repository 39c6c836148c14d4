/*
 * Gson request body carrying a page number and page size.
 */
package app.family.data

import com.google.gson.annotations.SerializedName

data class FamilyMemberApplyRecordReq(
    @SerializedName("page")
    val page: Int,

    @SerializedName("size")
    val size: Int,
)
