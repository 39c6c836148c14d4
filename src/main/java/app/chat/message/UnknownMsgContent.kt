/*
 * Placeholder payload for the UNKNOWN type. It never has content and treats any other payload, of
 * any kind, as the same.
 */
package app.chat.message

import com.lanlatix.weparty.module.room.chat.data.MessageType

class UnknownMsgContent : MsgContent(MessageType.UNKNOWN) {

    override fun isSameContent(other: MsgContent): Boolean {
        return true
    }

    override fun hasContent(): Boolean {
        return false
    }

    override fun toString(): String {
        return "UnknownMsgContent() ${super.toString()}"
    }
}
