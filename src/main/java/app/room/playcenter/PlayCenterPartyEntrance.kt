/*
 * Holds a play center party entry: its type, optional activity tool data, a remaining count and a
 * new-tag flag. Identity comes from type alone, while equality covers all four properties.
 */
package app.room.playcenter

import com.lanlatix.weparty.module.room.playcenter.data.RoomPlayCenterType

class PlayCenterPartyEntrance(
    val playCenterType: RoomPlayCenterType,
    val activityToolData: RoomActivityToolEntrance? = null,
    var remainTimes: Int = 0,
    var showNewTag: Boolean = false
) : PlayCenterItemBase() {

    override fun areItemsTheSame(newItem: Any): Boolean {
        // Identity depends on playCenterType alone. For example, flipping showNewTag from true to
        // false keeps the same item, but the two instances stop being equal.
        return newItem is PlayCenterPartyEntrance && this.playCenterType == newItem.playCenterType
    }

    /**
     * Compares all four properties. Two null activityToolData values count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlayCenterPartyEntrance) return false

        if (playCenterType != other.playCenterType) return false
        if (activityToolData != other.activityToolData) return false
        if (remainTimes != other.remainTimes) return false
        if (showNewTag != other.showNewTag) return false

        return true
    }

    /**
     * Hashes the same four properties that equals uses, using 0 for null activityToolData.
     */
    override fun hashCode(): Int {
        var result = playCenterType.hashCode()
        result = 31 * result + (activityToolData?.hashCode() ?: 0)
        result = 31 * result + remainTimes
        result = 31 * result + showNewTag.hashCode()
        return result
    }

    override fun toString(): String {
        return "PlayCenterPartyEntrance(" +
                "type=$playCenterType, " +
                "activityToolData=$activityToolData, " +
                "remainTimes=$remainTimes, " +
                "showNewTag=$showNewTag" +
                ")"
    }
}
