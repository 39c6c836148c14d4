package com.lanlatix.frame.netdiag.traffic

import android.content.Context
import com.lanlatix.frame.util.AppUtil

/**
 * The type Net speed.
 * Monitors uid/total network speed.
 */
class NetSpeed : TrafficMonitor() {

    /**
     * Last uid transmitted bytes.
     */
    private var lastUidTxBytes: Long = 0L

    /**
     * Last uid received bytes.
     */
    private var lastUidRxBytes: Long = 0L

    /** Last recorded total rx bytes */
    private var lastTotalRxBytes: Long = 0L
    /** Last recorded total tx bytes */
    private var lastTotalTxBytes: Long = 0L
    private var uidSpeedListener: ((rxSpeed: Long, txSpeed: Long) -> Unit?)? = null
    private var totalSpeedListener: ((rxSpeed: Long, txSpeed: Long) -> Unit?)? = null

    /**
     * The app context is fetched on every tick rather than captured once.
     */
    override fun createRecordTask(): () -> Unit = { recordSpeed(AppUtil.getAppContext()) }

    override fun initBaselineFromContext() = initBaseline(AppUtil.getAppContext())

    /**
     * Must run before the first sample. Otherwise the first delta is the whole counter rather than
     * the traffic since start.
     */
    fun initBaseline(context: Context) {
        lastUidRxBytes = getUidRxBytes(context)
        lastUidTxBytes = getUidTxBytes(context)
        lastTotalTxBytes = getTotalTxBytes()
        lastTotalRxBytes = getTotalRxBytes()
    }

    override fun clearListeners() {
        uidSpeedListener = null
        totalSpeedListener = null
    }

    /**
     * Set uid speed listener.
     * @param l the listener
     */
    fun setUidSpeedListener(l: ((rxSpeed: Long, txSpeed: Long) -> Unit?)?) {
        uidSpeedListener = l
    }

    /**
     * Each call reports the bytes moved since the previous call. With the one-second timer the
     * deltas are bytes per second: for example, 5000 then 7048 gives 2048.
     */
    fun recordSpeed(context: Context) {
        //uid received bytes
        val currentUidRxBytes = getUidRxBytes(context)
        //uid released bytes
        val currentUidTxBytes = getUidTxBytes(context)
        //uid received speed
        val uidRxSpeed = currentUidRxBytes - lastUidRxBytes
        //uid released speed
        val uidTxSpeed = currentUidTxBytes - lastUidTxBytes
        uidSpeedListener?.invoke(uidRxSpeed, uidTxSpeed)
        // The baseline moves only after the listener has run, so the next delta starts from this
        // sample.
        lastUidRxBytes = currentUidRxBytes
        lastUidTxBytes = currentUidTxBytes

        val currentTotalTxBytes = getTotalTxBytes()
        val currentTotalRxBytes = getTotalRxBytes()
        val totalRxSpeed = currentTotalRxBytes - lastTotalRxBytes
        val totalTxSpeed = currentTotalTxBytes - lastTotalTxBytes
        totalSpeedListener?.invoke(totalRxSpeed, totalTxSpeed)
        lastTotalRxBytes = currentTotalRxBytes
        lastTotalTxBytes = currentTotalTxBytes
    }
}
