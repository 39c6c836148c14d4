/*
 * Gson-mapped payload for a notification carrying a title, content and an optional message sender
 * profile; equals, hashCode and toString cover all three fields so instances compare by value.
 */
package app.notification

import com.lanlatix.weparty.module.profile.data.UserInfo
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

class NoReplyPaidMessageNotify(
    @SerializedName("title")
    val title:String,

    @SerializedName("content")
    val content:String,

    @GsonNullable
    @SerializedName("messageSender")
    val messageSender: UserInfo? = null
){

    /**
     * The sender comparison relies on UserInfo's own equals, and a null sender only equals another
     * null sender.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NoReplyPaidMessageNotify) return false

        if (title != other.title) return false
        if (content != other.content) return false
        if (messageSender != other.messageSender) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + content.hashCode()
        // A missing sender adds 0, so the hash stays consistent with equals when both senders are
        // null.
        result = 31 * result + (messageSender?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "NoReplyPaidMessageNotify(title=$title, content=$content, messageSender=$messageSender)"
    }
}
