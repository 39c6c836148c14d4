/*
 * Gson-mapped message payload pairing an integer custom type with string content.
 */
package app.chat.dto

import com.google.gson.annotations.SerializedName

data class CustomMessageContent(
    @SerializedName("customType") val customType: Int,
    @SerializedName("content") val content: String,
)
