package com.lanlatix.weparty.module.theme.data

/** The kind of a room theme, as ThemeInfo.type carries it. */
enum class ThemeType(val type: Int) {
    CUSTOM(1),
    DECORATION(2)
}
