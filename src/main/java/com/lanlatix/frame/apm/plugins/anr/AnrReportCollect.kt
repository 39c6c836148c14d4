package com.lanlatix.frame.apm.plugins.anr

import com.lanlatix.frame.apm.plugins.anr.item.AnrStat
import event.AnrEvent
import stacktrace.UptimeClock

/**
 * Keeps each main-thread stall the UI block monitor reports, by the time it was seen, with the
 * boot times an ANR report carries.
 */
object AnrReportCollect {
    @JvmField
    val anrStatMap = LinkedHashMap<Long, AnrStat>()

    /** Uptime at which APM marked the app's start. */
    val bootAttachTime: Long get() = UptimeClock.startMillis

    @JvmStatic
    fun getBootSpendTime(): Long = UptimeClock.nowMillis() - UptimeClock.startMillis

    /** Called by the stack sampler (by reflection) for every event it dispatches. */
    @JvmStatic
    private fun blockMainThread(event: AnrEvent) {
        synchronized(anrStatMap) {
            anrStatMap[event.timestamp] = AnrStat(event.toMap())
        }
    }
}
