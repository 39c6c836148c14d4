/*
 * One message to recall, identified by sender, conversation type, target and message UID.
 */
package app.chat.dto

import com.google.gson.annotations.SerializedName

/**
 * isDelete is an integer code; extra defaults to null when it is built in Kotlin.
 */
data class RecallMessageInfo(
    @SerializedName("fromUserId") val fromUserId: String,
    @SerializedName("conversationType") val conversationType: Int,
    @SerializedName("targetId") val targetId: String,
    @SerializedName("messageUID") val messageUID: String,
    @SerializedName("isDelete") val isDelete: Int,
    @SerializedName("extra") val extra: String? = null
)
