/*
 * Per-uid response flags: whether a first chat exists and whether greeting is allowed.
 */
package app.chat.dto

import com.google.gson.annotations.SerializedName

data class BatchGetFirstChatRes(
    @SerializedName("uid2HasFirstChat") val uid2HasFirstChat: Map<Long, Boolean>,
    @SerializedName("uid2GreetAllowed") val uid2GreetAllowed: Map<Long, Boolean>,
)
