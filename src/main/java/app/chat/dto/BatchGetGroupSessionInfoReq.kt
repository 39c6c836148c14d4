/*
 * Gson request body holding a list of group ids for one batch lookup.
 */
package app.chat.dto

import com.google.gson.annotations.SerializedName

data class BatchGetGroupSessionInfoReq(
    @SerializedName("groupIds") val groupIds: List<String>,
)
