/*
 * Demotes an earlier low result to ULTRA_LOW on old Android versions. It finds the first
 * evaluateInfo entry marked isResult. If that tier is at most LOW and the SDK is at or below the
 * configured limit, it clears that entry's isResult flag and writes its own ULTRA_LOW entry as the
 * result. Every path returns null, so callers see the outcome only through evaluateInfo.
 */
package com.lanlatix.frame.devicelevel.evaluator

import android.os.Build
import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.devicelevel.data.Performance
import perf.device.evaluate.EvaluateContext
import perf.device.evaluate.EvaluateResult

/**
 * SDK 版本评估器：仅当前置评估已得出结果时参与决策；
 * - 若前置结果不高于 LOW，且设备的 SDK 版本不高于限制，则降为 ultra_low；
 * - 否则不做处理。
 */
class ApiLevelEvaluator : CommonResources {

    private val key = "api_level"

    override fun getName(): String = key

    override suspend fun evaluate(context: EvaluateContext): Performance? {
        // 从配置读取 SDK 上限（默认 28）
        val minSdk = getIntProperty(context, "api_level", 28)

        // 取前置评估得出的结果
        val pair = context.evaluateInfo.entries.firstOrNull { it.value.isResult }
        // A result entry without a performance is treated the same as having no result entry at
        // all.
        val preResult = pair?.value?.performance
        if (pair == null || preResult == null) {
            AppBase.instance.logger.i("tag_performance", "not prev result, skip ApiLevelEvaluator")
            return null
        }

        // The comparison below uses enum declaration order, so UNKNOWN and ULTRA_LOW pass as well
        // as LOW. For example, LOW on SDK 26 with the default limit 28 becomes ULTRA_LOW, while
        // MEDIUM on SDK 26 stays as it is.
        val sdk = Build.VERSION.SDK_INT
        // 当前层级仅支持将前一层级的低档下调为 ultra_low
        if (preResult <= Performance.LOW && sdk <= minSdk) {
            // 前置结果不再作为最终结果
            context.evaluateInfo[pair.key] = pair.value.copy(isResult = false)
            val result = Performance.ULTRA_LOW
            AppBase.instance.logger.i(
                "tag_performance",
                "ApiLevelEvaluator:Perv: $preResult\nSDK: $sdk(limit: $minSdk)\nResult: $result\n"
            )
            context.evaluateInfo[getName()] =
                EvaluateResult(result, true, mapOf("sdk_int" to sdk.toString()))
            return null
        } else {
            AppBase.instance.logger.i("tag_performance", "no ultra low, prev: $preResult api_level: $sdk")
            return null
        }
    }
}
