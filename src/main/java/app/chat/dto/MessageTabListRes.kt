/*
 * Response carrying the message tabs; the constructor defaults to an empty list.
 */
package app.chat.dto

import com.google.gson.annotations.SerializedName

data class MessageTabListRes(
    @SerializedName("tabs")
    val tabs: List<MessageTabItem> = emptyList()
)
