/*
 * Gson request body listing the user ids whose collapse config is fetched.
 */
package app.chat.dto

import com.google.gson.annotations.SerializedName

data class BatchGetSessionCollapseConfigReq(
    @SerializedName("uids") val uids: List<Long>,
)
