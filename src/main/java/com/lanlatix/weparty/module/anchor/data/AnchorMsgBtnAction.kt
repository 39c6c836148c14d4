package com.lanlatix.weparty.module.anchor.data

enum class AnchorMsgBtnAction(val action: Int) {
    NO(0),

    // httpPost
    HttpPost(1),

    // deeplink
    Deeplink(2),

    // logout
    Logout(3),

    // exitroom
    ExitRoom(4),

    // go room and open game
    GO_ROOM_AND_OPEN_GAME(5);

    companion object {
        /**
         * Unknown action codes give null, not NO. NO matches only code 0.
         */
        fun fromAction(action: Int): AnchorMsgBtnAction? {
            return values().find { it.action == action }
        }
    }
}
