/*
 * Holds one lazily created performance evaluator used by both init and getPerformance; init can
 * first install a non-null network task as the evaluator's shared provider.
 */
package com.lanlatix.frame.devicelevel

import android.content.Context
import com.lanlatix.frame.devicelevel.data.Performance
import app.im.log.Logger
import net.eltaria.NetworkTask

object DeviceLevel {
    private val devicePerformanceEvaluator = lazy { DevicePerformanceEvaluator() }

    fun getPerformance(): Performance = devicePerformanceEvaluator.value.getPerformance()

    fun init(context: Context, networkTask: NetworkTask?) {
        networkTask?.let { DevicePerformanceEvaluator.provider = it }
        // Exceptions thrown while creating or initializing the evaluator are caught and logged
        // instead of propagating.
        runCatching {
            devicePerformanceEvaluator.value.init(context)
        }.onFailure {
            Logger.error("tag_performance", "PerformanceHelper init, error: $it")
        }
    }
}
