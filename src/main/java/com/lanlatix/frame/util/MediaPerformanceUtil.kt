/*
 * Reports the device's media performance class. It first asks a primary source and asks a fallback
 * source only when the primary reports 0. Each source is created on first use and then reused.
 */
package com.lanlatix.frame.util

import android.os.Build
import androidx.core.performance.DefaultDevicePerformance
import androidx.core.performance.DevicePerformance
import androidx.core.performance.play.services.PlayServicesDevicePerformance

object MediaPerformanceUtil {
    val instance get() = this

    private val performanceLazy = lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            PlayServicesDevicePerformance(AppUtil.application)
        } else {
            DefaultDevicePerformance()
        }
    }

    private val fallbackPerformanceLazy = lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            DefaultDevicePerformance()
        } else {
            null
        }
    }

    fun getPerformance(): DevicePerformance {
        return performanceLazy.value
    }

    val performanceLevel: Int @JvmName("performanceLevelValue") get() = getPerformanceLevel()

    fun getPerformanceLevel(): Int {
        val performanceLevel = getPerformance()
        // A result of 0 from the primary source falls through to the fallback. Below API 24 the
        // fallback is null, so 0 is returned.
        return performanceLevel.mediaPerformanceClass.takeIf { it != 0 } ?: getFallbackPerformance()?.mediaPerformanceClass ?: 0
    }

    fun getFallbackPerformance(): DevicePerformance? {
        return fallbackPerformanceLazy.value
    }
}
