/*
 * One message tab, identified by a listType that defaults to zero.
 */
package app.chat.dto

import com.google.gson.annotations.SerializedName

data class MessageTabItem(
    @SerializedName("listType")
    val listType: Int = 0
)
