/*
 * Folds several enter notifications into one message. It keeps a list of those entries and a
 * mutable total count, and the total alone decides whether there is content.
 */
package app.chat.message

import com.lanlatix.weparty.module.room.chat.data.MessageType

class EnterAggregatedMsgContent(
    val recentEntries: List<EnterNotificationMsgContent>,
    var totalCount: Int,
) : MsgContent(MessageType.ENTER_AGGREGATED) {

    override fun isSameContent(other: MsgContent): Boolean {
        val that = other as? EnterAggregatedMsgContent ?: return false
        // Only the total and the ordered list of nicknames are compared, so entries that differ in
        // other fields still count as the same content.
        return totalCount == that.totalCount && recentEntries.map { it.userNick } == that.recentEntries.map { it.userNick }
    }

    override fun hasContent(): Boolean {
        // A non-empty list with a zero total still counts as empty.
        return totalCount > 0
    }

    override fun toString(): String {
        return "EnterAggregatedMsgContent(totalCount=$totalCount, nicks=${recentEntries.map { it.userNick }}) ${super.toString()}"
    }
}
