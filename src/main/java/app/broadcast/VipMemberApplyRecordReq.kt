/*
 * Paging request body; the page number and page size both default to 0.
 */
package app.broadcast

import com.google.gson.annotations.SerializedName

data class VipMemberApplyRecordReq(
    @SerializedName("pageNum")
    val pageNum: Int = 0,
    @SerializedName("pageSize")
    val pageSize: Int = 0
)
