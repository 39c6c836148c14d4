package com.lanlatix.weparty.module.theme.data

/** Which of a theme's resources is shown: its animation, its picture, or the default. */
enum class DisplayThemeType {
    Dynamic,
    Static,
    Default
}
