/*
 * Wraps a QuickText as a quick-message body and compares it by chosen QuickText fields.
 */
package app.chat.message

import app.cocos.data.QuickText
import com.lanlatix.weparty.module.room.chat.data.MessageType
import com.google.gson.annotations.SerializedName

class QuickMsgContent(@SerializedName("quickText")val quickText: QuickText): MsgContent(MessageType.QUICK_MESSAGE) {

    override fun isSameContent(other: MsgContent): Boolean {
        return (other as? QuickMsgContent)?.let {
            // Compares only id, enStr and lastSelected of the two QuickText values, while equals
            // relies on QuickText's own equality.
            quickText.id == other.quickText.id && quickText.enStr == other.quickText.enStr && quickText.lastSelected == other.quickText.lastSelected
        } ?: false
    }

    /**
     * An id of 0 counts as content; only negative ids mean none.
     */
    override fun hasContent() = quickText.id >= 0

    override fun toString(): String {
        return "QuickMsgContent(quickText='$quickText') " + super.toString()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QuickMsgContent) return false
        if (quickText != other.quickText) return false
        return true
    }

    override fun hashCode(): Int {
        return quickText.hashCode()
    }
}
