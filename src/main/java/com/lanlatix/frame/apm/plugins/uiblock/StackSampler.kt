package com.lanlatix.frame.apm.plugins.uiblock

import android.os.Looper
import stacktrace.StackTraceFormatter

/**
 * Samples the monitored thread every sampleInterval ms while a message runs; a message that runs
 * past the config's timeout is reported as one block with the stack seen most often.
 */
class StackSampler(looper: Looper, config: UIBlockConfig, sampleInterval: Int) :
    AbstractStackSampler(looper, config, sampleInterval) {

    override fun getStartDelayMs(): Int = sampleIntervalMs

    override fun getSampleDelayMs(): Int = sampleIntervalMs

    override fun getAnrThresholdMs(): Int = config.timeoutMillis

    override fun onBlockStatsReady(blocks: ArrayList<BlockStat>) {
        if (blocks.isEmpty()) return
        val first = blocks.first()
        val last = blocks.last()
        // The samples go back to the pool after this returns, so the report is a new stat.
        val hottest = blocks.groupBy { StackTraceFormatter.getSignature(it.stackTraceElements?.let { s -> arrayOf<StackTraceElement?>(*s) }) }
            .maxByOrNull { it.value.size }!!.value.last()
        val stat = BlockStat.obtain()
        stat.activity = last.activity
        stat.stackTraceElements = hottest.stackTraceElements
        stat.threadState = hottest.threadState
        stat.recordTime = last.recordTime
        stat.isANR = blocks.any { it.isANR }
        // The first sample is taken one start delay into the message.
        stat.blockTime = last.recordTime - first.recordTime + startDelayMs
        onBlockDetected(stat)
    }
}
