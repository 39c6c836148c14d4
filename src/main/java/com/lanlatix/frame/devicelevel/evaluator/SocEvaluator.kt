/*
 * Classifies the device by its model and GPU renderer. A model on the "cpu" list or a renderer
 * matching the "gpu" list gives LOW. Otherwise a GPU benchmark fetched from the configured URL
 * sorts fps into LOW, MEDIUM or HIGH. It takes over the decision on entry by clearing
 * needNextEvaluator, and hands it back only when no benchmark is available. Unlike the other
 * evaluators, it returns its tier as well as storing it.
 */
package com.lanlatix.frame.devicelevel.evaluator

import android.os.Build
import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.devicelevel.data.Performance
import perf.device.evaluate.EvaluateContext
import perf.device.evaluate.EvaluateResult
import com.lanlatix.frame.devicelevel.soc.gup.GpuQuery
import com.lanlatix.frame.devicelevel.soc.gup.GpuUtils
import com.lanlatix.frame.devicelevel.sp.DevicePerformancePref

/**
 * SOC 评估器（机型/GPU 名称与基准分数）：
 * - 先按机型匹配 CPU 黑名单；
 * - 再获取 GPU 名称，匹配 GPU 黑名单；
 * - 若前两者未命中，则查询 gup benchmark 结果，按 fps 阈值归类到 LOW/MEDIUM/HIGH。
 */
class SocEvaluator : CommonResources {

    private val key = "soc"

    private var downgraded = false

    override fun getName(): String = key

    /**
     * Guards against crashes in GpuUtils.getGpuInfo with a persisted marker. The marker is set to
     * 2 before the call and cleared to 0 in finally, so it survives only if the process dies
     * mid-call. The next run then sees it and returns "Unknown" without retrying.
     */
    private fun queryGpuRenderer(): String {
        val pref = DevicePerformancePref.instance
        val ver = pref.gpuEvaluateInProgressVersion
        if (ver >= 2) {
            AppBase.instance.logger.error("tag_performance","SocEvaluator: skip gpu evaluate, previous crash at impl v$ver")
            return "Unknown"
        }
        pref.gpuEvaluateInProgressVersion = 2
        return try {
            GpuUtils.getGpuInfo()
        } finally {
            DevicePerformancePref.instance.gpuEvaluateInProgressVersion = 0
        }
    }

    override suspend fun evaluate(context: EvaluateContext): Performance? {
        // 读取本机机型与 GPU 名称
        val cpuName: String = Build.MODEL
        val gpuRendererString = queryGpuRenderer()

        val info = mapOf(
            "cpu" to cpuName,
            "gpu" to gpuRendererString
        )

        // Whenever the chain is still open, this evaluator claims the decision; the null-benchmark
        // path below reopens it.
        if (context.needNextEvaluator) {
            downgraded = true
            context.needNextEvaluator = false
        }

        // 注释描述：黑名单
        val cupBackList = getProperty(context, "cpu")?.split(",")
        // Build.MODEL must equal a list entry exactly, and split does not trim, so spaces after
        // commas stay part of the entries.
        if (cupBackList?.contains(cpuName) == true) {
            AppBase.instance.logger.d("tag_performance", "SocEvaluator, cup backList, , Result: ${Performance.LOW}")
            context.evaluateInfo[getName()] = EvaluateResult(Performance.LOW, downgraded, info)
            return Performance.LOW
        }
        // An empty entry, as from a trailing comma, matches every renderer, because contains("")
        // is true.
        val gpuBackList = getProperty(context, "gpu")?.split(",")
        // This is a substring match on the renderer. With no gpu list configured, the check yields
        // null and this branch is skipped.
        if (gpuBackList?.any { gpuRendererString.contains(it) } == true) {
            AppBase.instance.logger.d("tag_performance", "SocEvaluator, gpu backList, Result: ${Performance.LOW}")
            context.evaluateInfo[getName()] = EvaluateResult(Performance.LOW, downgraded, info)
            return Performance.LOW
        }

        // 从上下文中取到对应评估器的扩展配置

        val evaluatorConfig = context.config?.evaluators?.get(getName())
        // If no URL is configured, no query is made and benchmarkResult stays null.
        val gpuBenchUrl = evaluatorConfig?.rules?.gpuBenchUrl
        // 注释描述：gpu基准测试
        val benchmarkResult =
            gpuBenchUrl?.let { GpuQuery(context.context, it).queryBenchmarks(gpuRendererString) }

        if (benchmarkResult == null) {
            // 无基准结果，不下结论，交给后续层级
            context.needNextEvaluator = true
            // Resetting the flag keeps this entry from being recorded as a result the next
            // evaluator must respect.
            downgraded = false
            AppBase.instance.logger.d("tag_performance", "SocEvaluator, gup-null, , Result: ${Performance.UNKNOWN}")
            context.evaluateInfo[getName()] = EvaluateResult(Performance.UNKNOWN, downgraded, info)
            return Performance.UNKNOWN
        }

        // The lower bound is exclusive and the upper bound is inclusive. With the defaults 15 and
        // 60, 14 fps gives LOW, 15 and 60 give MEDIUM, and 61 gives HIGH.
        val result  = if (benchmarkResult.fps < getIntProperty(context, "fps", 15)) {
            Performance.LOW
        } else if (benchmarkResult.fps > getUpperIntProperty(context, "fps", 60)) {
            Performance.HIGH
        } else {
            Performance.MEDIUM
        }

        AppBase.instance.logger.d("tag_performance","SocEvaluator: gpu name: $gpuRendererString fps: ${benchmarkResult.fps}, Result: ${result}")
        // The map puts bench_fps first, followed by the cpu and gpu entries from info.
        val detail = mapOf("bench_fps" to benchmarkResult.fps.toString()) + info
        context.evaluateInfo[getName()] = EvaluateResult(result, downgraded, detail)
        return result
    }
}
