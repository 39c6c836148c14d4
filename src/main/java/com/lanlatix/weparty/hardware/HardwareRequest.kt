/*
 * Holds one hardware request with a random id, a clamped priority and its creation time, so its
 * waiting time can be measured.
 */
package com.lanlatix.weparty.hardware

import java.util.UUID
import kotlin.math.max
import kotlin.math.min

internal class HardwareRequest(
    val hardware: Hardware,
    val client: HardwareClient,
    priority: HardwarePriority,
    val callback: HardwareCallback?
) {

    val id = UUID.randomUUID().toString()

    // 优先级限制在 0 到 HIGH 之间
    val priorityValue = min(HardwarePriority.HIGH.priority, max(0, priority.priority))

    val createdAt: Long = System.currentTimeMillis()

    /**
     * Recomputed on each read from the wall clock, so it shifts if the system time changes.
     */
    val elapsedTime
        get() = System.currentTimeMillis() - createdAt
}
