/*
 * Describes one activity-tool entry in the room play center; list diffing identifies it by tool
 * type plus activity id.
 */
package app.room.playcenter

import com.lanlatix.weparty.module.room.playcenter.data.RoomActivityToolType

data class RoomActivityToolEntrance (
    var type: RoomActivityToolType,
    var activityId: Long,
    var name: String,
    var icon: String,
    var enable: Boolean,
    var jumpUrl: String?
) : PlayCenterItemBase() {
    override fun areItemsTheSame(newItem: Any): Boolean {
        return if (newItem is RoomActivityToolEntrance) {
            // Name, icon, enable and jumpUrl are not checked here, so an entry whose icon changes
            // is still the same item.
            return type == newItem.type && activityId == newItem.activityId
        } else false
    }
}
