/*
 * Flags low-end hardware from total memory, CPU core count and CPU frequency, compared against
 * configurable thresholds. On a hit it reports LOW and clears needNextEvaluator so later
 * evaluators are skipped; otherwise it reports UNKNOWN. The outcome goes into evaluateInfo, and
 * the method always returns null.
 */
package com.lanlatix.frame.devicelevel.evaluator

import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.devicelevel.data.Performance
import perf.device.evaluate.EvaluateContext
import perf.device.evaluate.EvaluateResult
import com.lanlatix.frame.util.DeviceCpuMemInfo
import java.util.Locale

/**
 * 硬件评估器（Hardware Evaluator）：
 * - 判定：总内存满足最低档阈值，或 CPU核心数与CPU频率同时满足最低档阈值，则认为是 LOW 档。
 */
class HardwareEvaluator : CommonResources {

    private val key = "hardware"

    /**
     * Set once and never reset, so it stays true on later calls to the same instance.
     */
    private var downgraded = false

    override fun getName(): String = key

    override suspend fun evaluate(context: EvaluateContext): Performance? {
        // 从配置读取阈值（单位：GB / 核数）
        val ramThresholdGB = getFloatProperty(context, "ram", 3.0f)
        val ramThresholdMB = 1024 * ramThresholdGB
        // On the next line the GHz value is truncated to a whole number before scaling; for
        // example, 2.5 becomes 2 and then 2_000_000.
        val cpuFreqThresholdGhz = getFloatProperty(context, "cpu_freq", 2.0f)
        // 用于和实际频率比较（先取整再换算）
        val cpuFreqThresholdHz = 1_000_000L * cpuFreqThresholdGhz.toLong()
        val cpuCoreThreshold = getFloatProperty(context, "cpu_core", 6.0f)

        // 采集硬件信息
        val totalMemMb = DeviceCpuMemInfo.totalMemory().toMegabytes()    // MB
        val coreCount = DeviceCpuMemInfo.cpuCoreCount()                   // 核数
        val curCpuFreqHz = DeviceCpuMemInfo.cpuFreq()

        // The 1f lower bound excludes a memory reading under 1 MB. A CPU value of -1 means unknown
        // and disables the CPU branch, and both CPU conditions must hold. With the defaults, 3072
        // MB counts as low, while 4096 MB with 8 cores does not.
        val isLow = (totalMemMb in 1f..ramThresholdMB) ||
                (coreCount != -1 && curCpuFreqHz != -1 &&
                        coreCount <= cpuCoreThreshold && curCpuFreqHz <= cpuFreqThresholdHz)

        val detail = mapOf(
            "ram" to totalMemMb.toString(),
            "cpu_freq" to curCpuFreqHz.toString(),
            "cpu_core" to coreCount.toString(),
        )

        val result = if (isLow) {
            // 命中低端硬件，本层即可下结论，后续层级可以跳过
            if (context.needNextEvaluator) {
                // The flag is set only if this evaluator is the one that stops the chain.
                downgraded = true
                context.needNextEvaluator = false
            }
            Performance.LOW
        } else {
            Performance.UNKNOWN
        }

        AppBase.instance.logger.d("tag_performance", "HardwareEvaluator, Result: $result")
        context.evaluateInfo[getName()] = EvaluateResult(result, downgraded, detail)
        return null
    }

    // 以兆字节为单位保留两位小数
    private fun Long.toMegabytes(): Float {
        // Bytes are divided by 1024 twice, so 3221225472 becomes 3072.00. Locale.US keeps '.' as
        // the decimal mark, so toFloat can parse the text back.
        return String.format(Locale.US, "%.2f", this / 1024f / 1024).toFloat()
    }
}
