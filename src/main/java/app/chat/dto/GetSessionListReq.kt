/*
 * Session-list request made of a timestamp, a page size and an integer list type.
 */
package app.chat.dto

import com.google.gson.annotations.SerializedName

data class GetSessionListReq(
    @SerializedName("timeStamp") val timeStamp: Long,
    @SerializedName("pageSize") val pageSize: Int,
    @SerializedName("listType") val listType: Int,
)
