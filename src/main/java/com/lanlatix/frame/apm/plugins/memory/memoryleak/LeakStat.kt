package com.lanlatix.frame.apm.plugins.memory.memoryleak

import app.leak.detect.LeakWeakRef
import com.lanlatix.frame.apm.core.base.MonitorEvent

/**
 * An object still reachable after a GC, 5 s past its owner's end (an activity's onDestroy).
 */
class LeakStat(private val ref: LeakWeakRef) : MonitorEvent() {
    fun toMap(): MutableMap<String, String> = mutableMapOf(
        "key" to ref.key,
        "name" to ref.name,
        "description" to ref.description,
        "watch_uptime" to ref.watchUptimeMillis.toString(),
        "retained_time" to (ref.retainedUptimeMillis - ref.watchUptimeMillis).toString(),
    )

    override fun toString(): String = "LeakStat${toMap()}"
}
