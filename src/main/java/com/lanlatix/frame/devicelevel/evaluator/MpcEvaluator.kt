/*
 * Marks a device as HIGH when the media performance coefficient reaches the configured "mpc_mode"
 * threshold (default 30). On a hit it stops later evaluators by clearing needNextEvaluator;
 * otherwise it reports UNKNOWN. The result is stored under "mpc" in evaluateInfo, and the method
 * returns null.
 */
package com.lanlatix.frame.devicelevel.evaluator

import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.devicelevel.data.Performance
import perf.device.evaluate.EvaluateContext
import perf.device.evaluate.EvaluateResult
import com.lanlatix.frame.util.MediaPerformanceUtil

/**
 * MPC 评估器（Media Performance Coefficient）：
 * - 通过媒体性能系数判断是否为高端设备，若达到阈值则判定为 HIGH，后续层级无需继续评估。
 */
class MpcEvaluator : CommonResources {

    private val key = "mpc"

    /**
     * Never reset, so once this instance has stopped the chain, later calls still record true.
     */
    private var downgraded = false

    override fun getName(): String = key

    override suspend fun evaluate(context: EvaluateContext): Performance? {
        AppBase.instance.logger.d("tag_performance", "MPC start evaluate")

        val mpc = MediaPerformanceUtil.instance.performanceLevel
        // 阈值：当 mpc >= mpc_mode 视为高端
        val lowMpcMode = getIntProperty(context, "mpc_mode", 30)

        val result: Performance
        // For example, with the default threshold an mpc of 30 gives HIGH and 29 gives UNKNOWN.
        if (mpc >= lowMpcMode) {
            // 认为是高端，后续层级无需继续评估
            result = Performance.HIGH
            if (context.needNextEvaluator) {
                downgraded = true
                context.needNextEvaluator = false
            }
        } else {
            result = Performance.UNKNOWN
        }

        AppBase.instance.logger.d("tag_performance", "MPCEvaluator, MPC: $mpc, low mpc_mode: $lowMpcMode, Result: $result")
        context.evaluateInfo[getName()] = EvaluateResult(result, downgraded, mapOf("mpc" to mpc.toString()))
        return null
    }
}
