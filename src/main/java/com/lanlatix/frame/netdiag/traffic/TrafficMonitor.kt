package com.lanlatix.frame.netdiag.traffic

import android.content.Context
import android.net.TrafficStats
import java.util.Timer
import java.util.TimerTask

/**
 * Traffic monitor base class.
 * Provides common timer scheduling and total/uid bytes accessors.
 */
abstract class TrafficMonitor : RecordTaskProvider {

    private var timer: Timer? = null
    private var timerTask: TimerTask? = null

    /** Start timer with scheduling for recording task */
    open fun startTimer() {
        // The baseline resets on every call, even when a timer is already running, so the next
        // delta counts from now.
        initBaselineFromContext()
        if (timer == null && timerTask == null) {
            timer = Timer()
            timerTask = object : TimerTask() {
                override fun run() {
                    createRecordTask().invoke()
                }
            }
            // The first run is immediate, then every 1000 ms on the Timer's own background thread.
            // Listeners are therefore not called on the main thread.
            timer?.schedule(timerTask, 0, 1000)
        }
    }

    /** Stop timer and clear task listeners */
    open fun stopTimer() {
        timerTask?.cancel()
        timerTask = null
        timer?.cancel()
        timer = null
        // Listeners are dropped on stop, so a later start needs them set again.
        clearListeners()
    }

    /** Initialize internal baselines (uid/all counters). */
    abstract fun initBaselineFromContext()

    /** Reset all listener references. */
    abstract fun clearListeners()

    /** Get uid received (download) bytes */
    fun getUidRxBytes(context: Context): Long {
        val bytes = TrafficStats.getUidRxBytes(context.applicationInfo.uid)
        // An unsupported counter reads as 0 instead of the negative sentinel.
        return if (bytes == TrafficStats.UNSUPPORTED.toLong()) 0 else bytes
    }

    /** Get uid released (upload) bytes */
    fun getUidTxBytes(context: Context): Long {
        val bytes = TrafficStats.getUidTxBytes(context.applicationInfo.uid)
        return if (bytes == TrafficStats.UNSUPPORTED.toLong()) 0 else bytes
    }

    /** Get total received bytes */
    fun getTotalRxBytes(): Long {
        val b = TrafficStats.getTotalRxBytes()
        return if (b == TrafficStats.UNSUPPORTED.toLong()) 0L else b
    }

    /** Get total transmitted bytes */
    fun getTotalTxBytes(): Long {
        val b = TrafficStats.getTotalTxBytes()
        return if (b == TrafficStats.UNSUPPORTED.toLong()) 0L else b
    }
}
