/*
 * Gson model carrying one integer count, read from the count key.
 */
package app.family.data

import com.google.gson.annotations.SerializedName

data class FamilyApplyMsgCount(
    @SerializedName("count")
    var count: Int
)
