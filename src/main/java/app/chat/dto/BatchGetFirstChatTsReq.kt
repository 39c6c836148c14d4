/*
 * Gson request body: the user ids to query, plus a fromRoom flag.
 */
package app.chat.dto

import com.google.gson.annotations.SerializedName

data class BatchGetFirstChatTsReq(
    @SerializedName("uids") val uids: List<Long>,
    @SerializedName("fromRoom") val fromRoom: Boolean,
)
