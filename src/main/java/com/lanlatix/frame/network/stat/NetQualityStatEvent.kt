/*
 * Accumulates latency samples for one action into min, max, average and a separate count, then
 * reports them under the net_quality module. Every public call goes through runTask, so the
 * counters change only on the network looper. Each flush reports the values and then clears them.
 */
package com.lanlatix.frame.network.stat

import com.lanlatix.frame.frame.BaseFrame
import com.lanlatix.frame.statistics.BaseReportEvent
import com.lanlatix.frame.statistics.EventValue
import com.lanlatix.frame.network.util.runTask

/**
 * 数据上报 网络质量类
 */
class NetQualityStatEvent(override val action: EventValue) : BaseReportEvent(MODULE_NAME) {

    companion object {
        // 模块
        private const val MODULE_NAME = "net_quality"

        private fun incrementCount(event: NetQualityStatEvent) {
            event.count++
        }

        private fun recordSample(event: NetQualityStatEvent, cost: Long) {
            event.sampleCount++
            event.totalTime += cost
            if (cost > event.maxTime) {
                event.maxTime = cost
            }
            if (cost < event.minTime) {
                event.minTime = cost
            }
            // Six samples trigger an automatic flush; since this already runs on the network
            // looper, reportNow flushes inline before the call returns.
            if (event.sampleCount >= 6) {
                event.reportNow()
            }
        }

        private fun flushStats(event: NetQualityStatEvent) {
            // With no samples nothing is reported, so calls to scheduleIncrement alone never
            // produce a report.
            if (event.sampleCount <= 0) {
                return
            }
            event.minTimeMetric.withValue(event.minTime)
            event.maxTimeMetric.withValue(event.maxTime)
            // Integer division truncates: samples 10, 20 and 35 give 65 / 3 = 21.
            event.avgTimeMetric.withValue(event.totalTime / event.sampleCount)
            event.countMetric.withValue(event.count)
            event.report()
            // Clearing after the report makes the next report cover only samples recorded since
            // this one.
            event.reset()
        }

        private fun clearCounters(event: NetQualityStatEvent) {
            event.sampleCount = 0
            event.totalTime = 0
            event.maxTime = 0
            event.minTime = Long.MAX_VALUE
            event.count = 0
        }
    }

    /**
     * Starts at Long.MAX_VALUE so the first sample always becomes the minimum, matching the value
     * clearCounters restores.
     */
    var minTime: Long = 0x7FFFFFFFFFFFFFFF

    var maxTime: Long = 0

    var totalTime: Long = 0

    var count: Int = 0

    private var sampleCount: Int = 0

    private val minTimeMetric = ParamSetter("min_time")
    private val maxTimeMetric = ParamSetter("max_time")
    private val avgTimeMetric = ParamSetter("avg_time")
    private val countMetric = ParamSetter("count")

    fun scheduleIncrement() {
        runTask {
            incrementCount(this)
        }
    }

    fun addSample(cost: Long) {
        runTask {
            recordSample(this, cost)
        }
    }

    private fun reset() {
        runTask {
            clearCounters(this)
        }
    }

    override fun reportNow() {
        runTask {
            flushStats(this)
        }
    }

    enum class Action(override val value: String, val desc: String) : EventValue {
        RTT("rtt", "rtt"),
        PING("ping", "ping"),
    }
}
