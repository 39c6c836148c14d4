/*
 * Pairs a chat operation with whether it is selected, with value equality over both.
 */
package app.chat.message

import com.lanlatix.weparty.module.room.chat.data.ChatOperate

class RoomChatOpItem(
    val op: ChatOperate,
    val selected: Boolean,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is RoomChatOpItem) return false

        if (op != other.op) return false
        // Items with the same op but a different selection are unequal, and hashCode below
        // combines the same two fields.
        if (selected != other.selected) return false

        return true
    }

    override fun hashCode(): Int {
        return op.hashCode() * 31 + selected.hashCode()
    }

    override fun toString(): String {
        return "RoomChatOpItem(op=$op, selected=$selected)"
    }

}
