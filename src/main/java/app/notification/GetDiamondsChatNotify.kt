/*
 * Gson-mapped notification payload holding a title, content and an optional button; equals and
 * hashCode cover all three fields, so instances compare by value.
 */
package app.notification

import com.lanlatix.weparty.module.anchor.data.AnchorMessageButton
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

class GetDiamondsChatNotify(
    @SerializedName("title")
    val title: String,

    @SerializedName("content")
    val content: String,

    @GsonNullable
    @SerializedName("button")
    val button: AnchorMessageButton? = null
) {

    /**
     * Checks title, content and button in turn, and the first mismatch returns false; the button
     * check relies on AnchorMessageButton's own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is GetDiamondsChatNotify) return false

        if (title != other.title) return false
        if (content != other.content) return false
        if (button != other.button) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + content.hashCode()
        // A null button adds 0, which keeps the hash consistent with equals when both buttons are
        // null.
        result = 31 * result + (button?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "FirstGetDiamondsFromChatNotify(title=$title, content=$content, button=$button)"
    }


}
