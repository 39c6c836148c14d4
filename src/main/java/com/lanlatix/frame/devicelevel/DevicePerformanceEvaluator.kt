/*
 * Decides at startup whether the device performance score must be recomputed, then runs the
 * enabled evaluators and stores and reports the outcome. init launches a coroutine that calls
 * resolveConfig, which compares the stored config with a freshly fetched one and returns the
 * config to evaluate with, or null. When the result is null, only the stored score is reported.
 * Otherwise performanceEvaluate lets each enabled evaluator fill a shared result map and turns the
 * first final result into the stored score. DevicePerformancePref holds the score, probes, config
 * and app version code that the next launch compares against.
 */
package com.lanlatix.frame.devicelevel

import android.content.Context
import android.os.SystemClock
import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.data.json.gson
import com.lanlatix.frame.data.json.toJson2
import com.lanlatix.frame.devicelevel.data.Performance
import com.lanlatix.frame.devicelevel.evaluator.ApiLevelEvaluator
import com.lanlatix.frame.devicelevel.evaluator.CoreIndicatorEvaluator
import com.lanlatix.frame.devicelevel.evaluator.HardwareEvaluator
import com.lanlatix.frame.devicelevel.evaluator.CommonResources
import com.lanlatix.frame.devicelevel.evaluator.MpcEvaluator
import com.lanlatix.frame.devicelevel.evaluator.SocEvaluator
import com.lanlatix.frame.devicelevel.fetcher.PerformanceConfigFetcher
import com.lanlatix.frame.devicelevel.sp.DevicePerformancePref
import com.lanlatix.frame.frame.BaseFrame
import com.lanlatix.frame.frame.DnsFrameContext
import com.lanlatix.frame.util.AppVersionHelper
import com.google.gson.reflect.TypeToken
import perf.device.evaluate.EvaluateContext
import perf.device.evaluate.EvaluateResult
import perf.device.evaluate.PerformanceConfig
import kotlinx.coroutines.launch
import net.eltaria.NetworkTask
import okhttp3.OkHttpClient

class DevicePerformanceEvaluator : BaseFrame<DnsFrameContext>() {

    companion object {
        /**
         * Being a var, this can be replaced before init runs; resolveConfig reads its url each
         * time to build the fetcher.
         */
        var provider: NetworkTask = object : NetworkTask {
            override val url: String = ""

            override val response: OkHttpClient? = null
        }
    }

    /**
     * Run in this order by performanceEvaluate, each one only when the config has an enabled entry
     * under its getName().
     */
    private val evaluators: MutableList<CommonResources> = mutableListOf(
        MpcEvaluator(),
        SocEvaluator(),
        HardwareEvaluator(),
        CoreIndicatorEvaluator(),
        ApiLevelEvaluator()
    )

    /**
     * resolveConfig and init both treat UNKNOWN as "no usable score stored yet".
     */
    fun getPerformance(): Performance {
        val deviceScore = DevicePerformancePref.devicePerformance
        return Performance.fromScore(deviceScore)
    }

    private suspend fun resolveConfig(context: Context): PerformanceConfig? {
        val fetcher = PerformanceConfigFetcher(context, provider.url)

        val localConfigString = DevicePerformancePref.localConfig
        // A parse failure counts as having no local config, which forces configChanged to true.
        val localConfig: PerformanceConfig? = try {
            gson.fromJson<PerformanceConfig>(localConfigString, object : TypeToken<PerformanceConfig>() {}.type)
        } catch (e: Exception){
            AppBase.instance.logger.error("tag_gson","froJsonErrorNull, e:$e")
            null
        }

        val configString = fetcher.getConfig()
        val config: PerformanceConfig? = try {
            gson.fromJson<PerformanceConfig>(configString, object : TypeToken<PerformanceConfig>() {}.type)
        } catch (e: Exception){
            AppBase.instance.logger.error("tag_gson","froJsonErrorNull, e:$e")
            null
        }
        // 本地无配置或拉取到的配置版本更高时，用拉取到的配置评估；
        // 否则 App 版本变化或尚无评估分数时，用本地的配置重新评估
        val performance = getPerformance()
        val versionChanged = AppVersionHelper.instance.versionCode != DevicePerformancePref.evaluatedAppVersionCode
        // Example: local version 3 and fetched version 5 gives the fetched config; if the fetch
        // fails, 0 > 3 is false and the local branch applies. If both configs are null, null is
        // returned and evaluation is skipped.
        val configChanged = localConfig == null || (config?.version ?: 0) > localConfig.version
        return if (configChanged) {
            config
        } else {
            // Example: both at version 5, but the app was updated or no score exists, so the
            // stored config is reused.
            if (versionChanged || performance == Performance.UNKNOWN) {
                localConfig
            } else {
                null
            }
        }
    }

    private fun reportDetails(map: Map<String, EvaluateResult>) {
        // Empty when no evaluator produced a final result.
        val performance = map.values.firstOrNull { it.isResult }?.performance?.score?.toString() ?: ""
        DevicePerformanceStat(DevicePerformanceStat.Action.EVALUATE).apply {
            result.set(performance)
            val list = mutableMapOf<String, String>()
            // Only the first ten keys (i 0..9) become str_key_1..str_key_10 and contribute probes,
            // in the map's iteration order.
            map.keys.toList().forEachIndexed { i, s ->
                if (i <= 9) {
                    val r = map[s]
                    r?.probes?.let { putExtras(it) }
                    list["str_key_${i + 1}"] = "$s:${r?.isResult}"
                }
            }
            putExtras(list)
        }.report()
    }

    /**
     * 上报分数
     */
    private fun reportScore(score: Int) {
        AppBase.instance.logger.i("tag_performance", "report score: $score")
        DevicePerformanceStat(DevicePerformanceStat.Action.SCORE).apply {
            result.set(score.toString())
        }.report()
    }

    fun init(context: Context) {
        // init returns at once; the config lookup and evaluation run in the launched coroutine.
        launch {
            val start = SystemClock.elapsedRealtime()
            val config = resolveConfig(context)
            AppBase.instance.logger.d("tag_performance", "DevicePerformanceEvaluator config:$config")
            if (config == null) {
                // 无需重新评估，只上报已有的分数
                val deviceScore = DevicePerformancePref.devicePerformance
                val performance = Performance.fromScore(deviceScore)
                // Nothing is reported while no valid score is stored.
                if (performance != Performance.UNKNOWN) {
                    reportScore(deviceScore)
                }
                AppBase.instance.logger.d("tag_performance", "DevicePerformanceEvaluator skip cost:${SystemClock.elapsedRealtime() - start}")
            } else {
                val evaluateInfo = HashMap<String, EvaluateResult>()
                // Shadows the Android context; the evaluators fill evaluateInfo, and the same map
                // is read back through evaluateContext.evaluateInfo.
                val context = EvaluateContext(context, config, true, evaluateInfo)
                performanceEvaluate(context)
                // 记录本次评估所用的配置和 App 版本
                DevicePerformancePref.localConfig = config.toJson2().orEmpty()
                DevicePerformancePref.evaluatedAppVersionCode = AppVersionHelper.instance.versionCode
                AppBase.instance.logger.d("tag_performance", "DevicePerformanceEvaluator finish cost:${SystemClock.elapsedRealtime() - start}")
            }
        }
    }

    private suspend fun performanceEvaluate(evaluateContext: EvaluateContext) {
        try {
            evaluators.forEach {
                // An evaluator with no config entry, or with enable null or false, is skipped.
                if (evaluateContext.config?.evaluators?.get(it.getName())?.enable == true) {
                    it.evaluate(evaluateContext)
                }
            }
            val map = evaluateContext.evaluateInfo
            AppBase.instance.logger.d("tag_performance", "result $map")
            reportDetails(map)
            // If no result is final, the previously stored score is kept and no score is reported.
            val performance = map.values.firstOrNull { it.isResult }?.performance
            performance?.let {
                val score = it.score
                DevicePerformancePref.devicePerformance = score
                reportScore(score)
            }
            // Probes are stored as a list in the map's iteration order, even when no result is
            // final.
            val probes = map.map { it.value.probes }.toJson2().orEmpty()
            DevicePerformancePref.deviceProbes = probes
        } catch (e: Exception) {
            AppBase.instance.logger.error("tag_performance", "DevicePerformanceEvaluator error, message: ${e.message}")
        }
    }
}
