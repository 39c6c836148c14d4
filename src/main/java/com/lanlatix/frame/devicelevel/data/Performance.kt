/*
 * Defines the device performance tiers, each with a score; fromScore maps an exact score back to
 * its tier, or to UNKNOWN.
 */
package com.lanlatix.frame.devicelevel.data

enum class Performance(val score: Int) {
    UNKNOWN(-1),
    ULTRA_LOW(50),
    LOW(100),
    MEDIUM(200),
    HIGH(300);

    companion object {
        fun fromScore(score: Int): Performance {
            return entries.firstOrNull { it.score == score } ?: UNKNOWN
        }
    }
}
