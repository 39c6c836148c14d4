package com.lanlatix.weparty.module.theme.data

/** The format of a theme's animation resource, told from its URL. */
enum class DynamicThemeResourceType {
    SVGA,
    MP4,
    UnKnow
}
