/*
 * Keeps the device performance evaluation results in one private SharedPreferences file, which is
 * opened from the application context through the lambda passed to TypeDelegationPrefs. Each
 * stored value is a read-write property delegated to PrefKey under its own key constant.
 */
package com.lanlatix.frame.devicelevel.sp

import android.content.Context
import com.lanlatix.frame.devicelevel.data.Performance
import com.lanlatix.frame.util.AppUtil
import storage.prefs.TypeDelegationPrefs

private const val PREF_NAME = "pref_device_performance"
private const val KEY_DEVICE_PERFORMANCE = "key_device_performance" // 设备性能等级
private const val KEY_CONFIG_PERFORMANCE = "key_config_performance" // 配置打分结果
private const val KEY_PROBES_DEVICE = "key_probes_device"
private const val KEY_EVALUATED_APP_VERSION_CODE = "key_evaluated_app_version_code" // 评估时的 APP 版本号
private const val KEY_GPU_EVALUATE_IN_PROGRESS_VERSION = "key_gpu_evaluate_in_progress_version" // 正在进行 GPU 评估的版本

/**
 * The lambda gets the application from AppUtil, so an application must be available whenever the
 * lambda runs.
 */
object DevicePerformancePref : TypeDelegationPrefs({
    AppUtil.getApplication().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
}) {
    val instance get() = this

    /**
     * 设备性能等级
     */
    var devicePerformance by PrefKey(KEY_DEVICE_PERFORMANCE, Performance.UNKNOWN.score)

    /**
     * 配置打分结果
     */
    var localConfig by PrefKey(KEY_CONFIG_PERFORMANCE, "")

    var deviceProbes by PrefKey(KEY_PROBES_DEVICE, "")

    /**
     * 评估时的 APP 版本号
     */
    var evaluatedAppVersionCode by PrefKey(KEY_EVALUATED_APP_VERSION_CODE, 0)

    /**
     * 正在进行 GPU 评估的版本
     */
    var gpuEvaluateInProgressVersion by PrefKey(KEY_GPU_EVALUATE_IN_PROGRESS_VERSION, 0, ignoreDefValue = true)
}
