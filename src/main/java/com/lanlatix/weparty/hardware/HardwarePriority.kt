package com.lanlatix.weparty.hardware

/**
 * Priority levels ordered by integer value, from LOW at 0 to HIGH at 2.
 */
enum class HardwarePriority(val priority: Int) {
    LOW(0),
    MIDDLE(1),
    HIGH(2)
}
