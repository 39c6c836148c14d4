/*
 * Request body that sends a list of RecallMessageInfo entries together.
 */
package app.chat.dto

import com.google.gson.annotations.SerializedName

data class RecallReq(
    @SerializedName("recallMessageInfos") val recallMessageInfos: List<RecallMessageInfo>
)
