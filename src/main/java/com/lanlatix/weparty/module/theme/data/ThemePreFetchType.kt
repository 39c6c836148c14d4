package com.lanlatix.weparty.module.theme.data

/** Which themes ThemeView.prefetchTheme loads ahead. */
enum class ThemePreFetchType
