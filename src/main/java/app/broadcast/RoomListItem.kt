/*
 * Pairs a room with its owner's UserInfo, which may be null, as a diffable list entry.
 * areItemsTheSame matches by roomId only, while equals and hashCode also cover ownerUserInfo.
 * Content checks and change payloads come from the ListItemDiffs defaults.
 */
package app.broadcast

import com.lanlatix.weparty.module.profile.data.UserInfo
import com.lanlatix.weparty.room.data.WPRoomInfo
import app.diff.DiffableItem
import app.diff.ListItemDiffs

class RoomListItem(
    val roomInfo: WPRoomInfo,
    val ownerUserInfo: UserInfo?
): DiffableItem {

    override fun areItemsTheSame(newItem: Any): Boolean =
        newItem is RoomListItem && roomInfo.roomId == newItem.roomInfo.roomId

    override fun areContentsTheSame(newItem: Any): Boolean = ListItemDiffs.areContentsTheSameDefault(this, newItem)

    override fun getChangePayload(oldItem: Any, newItem: Any): Any = ListItemDiffs.getChangePayloadDefault(this, oldItem, newItem)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RoomListItem) return false

        if (roomInfo != other.roomInfo) return false
        if (ownerUserInfo != other.ownerUserInfo) return false

        return true
    }

    override fun hashCode(): Int {
        var result = roomInfo.hashCode()
        // A null owner adds 0, so the hash is then just 31 times the room's hash.
        result = 31 * result + (ownerUserInfo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "RoomListItemData(roomInfo=$roomInfo, ownerUserInfo=$ownerUserInfo)"
    }

}
