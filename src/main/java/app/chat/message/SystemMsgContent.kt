/*
 * Holds plain system notice text as the SYSTEM payload and inherits span storage. Equals and
 * hashCode use only the text and ignore spans.
 */
package app.chat.message

import com.lanlatix.weparty.module.room.chat.data.MessageType
import com.google.gson.annotations.SerializedName

class SystemMsgContent(@SerializedName("text") val text: String) : SpannableMsgContent(MessageType.SYSTEM) {

    override fun isSameContent(other: MsgContent): Boolean {
        val content = other as? SystemMsgContent ?: return false
        // The type is always SYSTEM here, so sameness comes down to equal text, and an empty text
        // makes hasContent false.
        return type == content.type && text == content.text
    }

    override fun hasContent(): Boolean {
        return text.isNotEmpty()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SystemMsgContent) return false
        if (text != other.text) return false
        return true
    }

    override fun hashCode(): Int {
        return text.hashCode()
    }

    override fun toString(): String {
        return "SystemMsgContent(text='$text') ${super.toString()}"
    }
}
