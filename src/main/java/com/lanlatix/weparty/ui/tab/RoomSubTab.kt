package com.lanlatix.weparty.ui.tab

enum class RoomSubTab(val tab: String, val number: Int) {
    ROOM_LIST_POPULAR("room_popular", 0),
    /**
     * Here the video sub tab is 1, not HomeTab.ROOM_LIST_VIDEO's 6; map(6) returns null.
     */
    ROOM_LIST_VIDEO("room_video", 1),
    ROOM_LIST_MINE("room_mine", 2);

    companion object {
        // Returns null when no sub tab has the given number.
        @JvmStatic
        fun map(number: Int): RoomSubTab? {
            return RoomSubTab.entries.find { it.number == number }
        }
    }
}
