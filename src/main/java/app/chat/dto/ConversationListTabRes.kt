/*
 * Holds an untyped tabs list, empty by default; equality, hashing and toString all defer to the
 * list, so element order and each element's own equals decide the result.
 */
package app.chat.dto

import com.google.gson.annotations.SerializedName

class ConversationListTabRes(
    @SerializedName("tabs")
    private val tabs: List<Any> = emptyList()
) {

    override fun equals(
        other: Any?
    ): Boolean {
        if (this === other) return true
        if (other !is ConversationListTabRes) return false

        if (tabs != other.tabs) return false

        return true
    }

    override fun hashCode(): Int = tabs.hashCode()

    override fun toString(): String =
        "ConversationListTabRes(tabs=$tabs)"
}
