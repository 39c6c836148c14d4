/*
 * Combines red-packet grab records into one message holding recent GrabRedPacketMsg entries and a
 * separate totalCount.
 */
package app.chat.message

import com.lanlatix.weparty.module.room.chat.data.MessageType

/**
 * 红包领取聚合消息
 *
 * @property recentEntries 最近领取记录
 * @property totalCount    实际领取总数
 */
class RedPacketAggregatedMsgContent(
    val recentEntries: List<GrabRedPacketMsg>,
    var totalCount: Int
) : MsgContent(MessageType.RED_PACKET_GRAB_AGGREGATED) {

    /* ---------- MsgContent 接口 ---------- */

    override fun isSameContent(other: MsgContent): Boolean {
        return (other as? RedPacketAggregatedMsgContent)?.let {
            // Two aggregates match only if totalCount is equal and their grabUid lists match in
            // the same order. Other entry fields are not compared.
            totalCount == it.totalCount &&
                    recentEntries.map { e -> e.grabUid } ==
                    it.recentEntries.map { e -> e.grabUid }
        } ?: false
    }

    /**
     * A total of zero means nothing to show, even if recentEntries is not empty.
     */
    override fun hasContent(): Boolean = totalCount > 0

    /**
     * The list printed under the label nicks holds grabUid values.
     */
    override fun toString(): String =
        "RedPacketAggregatedMsgContent(" +
                "totalCount=$totalCount, " +
                "nicks=${recentEntries.map { it.grabUid }}" +
                ") ${super.toString()}"
}
