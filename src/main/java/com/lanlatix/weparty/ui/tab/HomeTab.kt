package com.lanlatix.weparty.ui.tab

enum class HomeTab(val tab: String, val number: Int) {
    USER_LIST("user", 0),
    ROOM_LIST("room", 1),
    MESSAGE("message", 2),
    ME("me", 3),
    MOMENT("moment", 4);

    companion object {
        /**
         * No HomeTab entry uses 6, so fromNumber(ROOM_LIST_VIDEO) returns null.
         */
        const val ROOM_LIST_VIDEO = 6

        // Returns null when no tab has the given number.
        @JvmStatic
        fun fromNumber(number: Int): HomeTab? {
            return HomeTab.entries.find { it.number == number }
        }
    }
}
