/*
 * Request body for sending a message, naming the sender uid, a single target and optionally a set
 * of targets.
 */
package app.chat.dto

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

/**
 * Every field is a val, so a request is fixed once constructed; only targets has a default and may
 * be null.
 */
data class SendRCMessageReq
(
    @SerializedName("messageType")
    val messageType: String,
    @SerializedName("content")
    val content: String,
    @SerializedName("fromUid")
    val fromUid: Long,
    @SerializedName("target")
    val target: String,
    @SerializedName("isIncludeSender")
    val isIncludeSender: Int,

    @GsonNullable
    @SerializedName("targets")
    val targets: Set<String>? = null
)
