/*
 * Rates the device LOW, MEDIUM or HIGH from its WebView major version, screen density and 64-bit
 * support, using thresholds from this evaluator's configured rules or built-in defaults when a
 * value is missing or unparsable. evaluate gathers the three readings and runs ordered checks
 * where the first match wins. It then stores the result, a reported flag and the raw readings in
 * the context's evaluateInfo. Lower bounds come from the "low" rule set and the upper WebView
 * bound from the "high" set.
 */
package com.lanlatix.frame.devicelevel.evaluator

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.webkit.WebView
import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.devicelevel.data.Performance
import perf.device.evaluate.EvaluateContext
import perf.device.evaluate.EvaluateResult

class CoreIndicatorEvaluator : CommonResources {
    /**
     * Key used both to look up config rules and to store the result in evaluateInfo.
     */
    val indicatorName = "core_indicator"
    /**
     * Once set this stays true for the life of the instance, so later evaluations are also
     * recorded as reported.
     */
    private var reported = false

    override fun getName() = indicatorName

    override suspend fun evaluate(evaluationContext: EvaluateContext): Performance {
        val context = evaluationContext.context
        val webViewVersion = getWebViewMajorVersion(context)
        val density = context.resources.displayMetrics.densityDpi
        // 判断架构
        val abi = Build.SUPPORTED_ABIS.firstOrNull() ?: "unknown"
        // A device whose primary ABI is 32-bit still counts as 64-bit if it lists any 64-bit ABI.
        val is64Bit = abi.startsWith("arm64") || Build.SUPPORTED_64_BIT_ABIS.isNotEmpty()

        val result = when {
            // 判断webview
            webViewVersion in 1 until getLowThreshold(evaluationContext,"webview", 88) -> {
                Performance.LOW
            }
            // 判断dpi
            density in 1..getLowThreshold(evaluationContext,"dpi", 320) -> {
                Performance.LOW
            }
            // 排除32 bit的设备
            !is64Bit && getProperty(evaluationContext,"abi_32")?.toBoolean() == true -> {
                Performance.LOW
            }
            // Strictly greater: with the default, 111 and up is HIGH. For example, version 95 at
            // 440 dpi on 64-bit passes no check and ends as MEDIUM.
            webViewVersion > getHighThreshold(evaluationContext,"webview", 110) -> {
                Performance.HIGH
            }
            else -> {
                Performance.MEDIUM
            }
        }
        if (evaluationContext.needNextEvaluator) {
            reported = true
            evaluationContext.needNextEvaluator = false
        }
        val info: MutableMap<String, String> = mutableMapOf(
            "webview" to webViewVersion.toString(),
            "dpi" to density.toString(),
            "abi" to abi
        )
        AppBase.instance.logger.d(
            "tag_performance",
            "CoreIndicatorEvaluator, Result: $result"
        )
        evaluationContext.evaluateInfo[getName()] = EvaluateResult(result, reported, info)
        return result
    }

    @SuppressLint("PrivateApi")
    private fun getWebViewMajorVersion(context: Context): Int {
        return try {
            // 尝试返回WebViewPackage的versionName，如果为null再进行后续处理
            var versionName: String?

            versionName =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    WebView.getCurrentWebViewPackage()?.versionName
                } else {
                    null
                }

            // 如果versionName为null，则依次尝试常见的WebView包
            if (versionName == null) {
                val wvPkgs = arrayOf(
                    "com.android.webview",
                    "com.google.android.webview",
                    "com.android.chrome"
                )
                // Packages are tried in order, skipping any that are missing, until one gives a
                // non-null versionName.
                for (pkg in wvPkgs) {
                    try {
                        val pkgInfo = context.packageManager.getPackageInfo(pkg, 0)
                        versionName = pkgInfo.versionName
                        if (versionName != null) break
                    } catch (e: Exception) {

                    }
                }
            }

            // fallback: WebViewFactory.getLoadedPackageName()
            if (versionName == null) {
                try {
                    val clz = Class.forName("android.webkit.WebViewFactory")
                    val method = clz.getDeclaredMethod("getLoadedPackageName")
                    val pkg = method.invoke(null) as? String
                    if (!pkg.isNullOrEmpty()) {
                        versionName = context.packageManager.getPackageInfo(pkg, 0).versionName
                    }
                } catch (_: Throwable) {
                }
            }

            // 最后尝试提取主版本号
            var major = 0
            if (versionName != null) {
                val parts = versionName.split('.')
                // A non-numeric first part throws here, and the outer catch turns that into 0.
                major = parts.firstOrNull()?.toInt() ?: 0
            }
            major
        } catch (e: Exception) {
            0
        }
    }


    private fun getLowThreshold(
        evaluationContext: EvaluateContext,
        indicator: String,
        defaultValue: Int
    ) =
        getIntProperty(evaluationContext, indicator, defaultValue)

    private fun getHighThreshold(
        evaluationContext: EvaluateContext,
        indicator: String,
        defaultValue: Int
    ) = CommonResources.getInt(this, evaluationContext, indicator, defaultValue)

    override fun getString(evaluationContext: EvaluateContext, indicator: String) =
        CommonResources.getString(this, evaluationContext, indicator)

    override fun getProperty(evaluationContext: EvaluateContext, indicator: String) =
        CommonResources.getProperty(this, evaluationContext, indicator)

    fun getIntProperty(evaluationContext: EvaluateContext, indicator: String, defaultValue: Int) =
        CommonResources.getIntProperty(this, evaluationContext, indicator, defaultValue)
}
