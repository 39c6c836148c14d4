package com.lanlatix.frame.util

/** Date patterns for [DateUtils]. */
enum class FormatPattern(val pattern: String) {
    YYYYMMDD("yyyyMMdd"),
}
