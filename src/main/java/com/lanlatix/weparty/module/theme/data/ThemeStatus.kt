package com.lanlatix.weparty.module.theme.data

/** Status codes of a room theme as the server sends them in ThemeInfo.status. */
enum class ThemeStatus(val status: Int) {
    NO_IN_USE(0),
    IN_USE(1),
    UNABLE(2)
}
