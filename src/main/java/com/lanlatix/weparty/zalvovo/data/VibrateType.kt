/*
 * Tags a duration as LONG (-1), SHORT (0) or CUSTOM; fromDuration returns the exact match, so any
 * other value, e.g. 500, yields CUSTOM.
 */
package com.lanlatix.weparty.zalvovo.data

enum class VibrateType(val duration: Long) {
    /**
     * 普通震动
     */
    LONG(-1),
    /**
     * 瞬震
     */
    SHORT(0),
    /**
     * 自定义
     */
    CUSTOM(-2);

    companion object {
        fun fromDuration(duration: Long) : VibrateType {
            values().forEach {
                if (it.duration == duration)
                    return it
            }
            return CUSTOM
        }
    }
}
