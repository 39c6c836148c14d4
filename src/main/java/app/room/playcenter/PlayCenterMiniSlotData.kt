/*
 * Holds the mutable state for the mini slot row: a title, two display flags and an optional config
 * response. Identity rests on one flag, while equality covers all four fields.
 */
package app.room.playcenter

import com.lanlatix.weparty.module.game.data.MiniSlotConfigInfoResponse

/**
 * Every field starts with a default value (empty title, both flags false, no config), so callers
 * fill the fields in after construction.
 */
class PlayCenterMiniSlotData : PlayCenterItemBase() {
    var title: String = ""
    var showMiniSlot: Boolean = false
    var miniSlotConfigInfo: MiniSlotConfigInfoResponse? = null
    var showGameCenter: Boolean = false

    override fun areItemsTheSame(newItem: Any): Boolean {
        // Matches on showMiniSlot alone, so two instances with different titles or configs but the
        // same flag count as the same item.
        return newItem is PlayCenterMiniSlotData && this.showMiniSlot == newItem.showMiniSlot
    }

    /**
     * Compares all four fields. The config is compared with its own equals, and two null configs
     * count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlayCenterMiniSlotData) return false

        if (title != other.title) return false
        if (showMiniSlot != other.showMiniSlot) return false
        if (miniSlotConfigInfo != other.miniSlotConfigInfo) return false
        if (showGameCenter != other.showGameCenter) return false

        return true
    }

    /**
     * Hashes the four fields that equals uses, using 0 for a null config.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + showMiniSlot.hashCode()
        result = 31 * result + (miniSlotConfigInfo?.hashCode() ?: 0)
        result = 31 * result + showGameCenter.hashCode()
        return result
    }

    override fun toString(): String {
        return "RoomPlayCenterMiniSlotData(" +
                "title=$title, " +
                "showMiniSlot=$showMiniSlot, " +
                "miniSlotConfigInfoRsp=$miniSlotConfigInfo, " +
                "showGameCenter=$showGameCenter" +
                ")"
    }

}
