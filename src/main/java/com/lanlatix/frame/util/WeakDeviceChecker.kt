/*
 * Decides once whether the device counts as weak and keeps the answer in two fields for later
 * calls. A listed model is weak outright; otherwise total memory, core count and maximum CPU
 * frequency from DeviceCpuMemInfo decide, and the time taken is logged.
 */
package com.lanlatix.frame.util

import android.os.Build
import android.os.SystemClock
import android.util.Log
import java.util.Locale

object WeakDeviceChecker {

    private val MODEL_BLACKLIST = arrayOf("SM-J327T1", "Infinix-X521", "ASUS_T00J", "SM-J120H")

    private var isWeakChecked: Boolean = false
    private var isWeakResult: Boolean = false

    private fun bytesToMegabytes(totalMem: Long): Float {
        val value = totalMem / 1024f / 1024f
        // Rounds to two decimals through a US-locale string so the decimal point parses back, e.g.
        // 2147483648 bytes gives 2048.0.
        return String.format(Locale.US, "%.2f", value).toFloat()
    }

    fun isWeakDevice(): Boolean {
        if (isWeakChecked) return isWeakResult
        if (MODEL_BLACKLIST.contains(Build.MODEL)) {
            isWeakChecked = true
            isWeakResult = true
            Log.i("tag_performance", "isWeakDevice, model in BLACKLIST")
            return isWeakResult
        } else {
            val start = SystemClock.elapsedRealtime()
            val totalMem2M = bytesToMegabytes(DeviceCpuMemInfo.totalMemory())
            val cpuCoreCount = DeviceCpuMemInfo.cpuCoreCount()
            val cpuMaxFreqKHz = DeviceCpuMemInfo.maxCpuFreqKHz()
            val end = SystemClock.elapsedRealtime()
            Log.i("tag_performance", "checkWeakDeviceCost:${end - start}")
            isWeakChecked = true
            // Weak if memory is 1 to 1536 MB inclusive, or if both CPU values are known (not -1)
            // with at most 4 cores and at most 1500000 kHz; e.g. 4 cores at 1400000 kHz with 3072
            // MB is weak.
            isWeakResult = (1f <= totalMem2M && totalMem2M <= 1536f) || (cpuCoreCount != -1 && cpuMaxFreqKHz != -1 && (cpuCoreCount <= 4 && cpuMaxFreqKHz <= 1500000))
            Log.i("tag_performance", "isWeakDevice:$isWeakResult, totalMem:${totalMem2M}M,numberOfCPUCores:$cpuCoreCount,cpuMaxFreqKHz:$cpuMaxFreqKHz")
            return isWeakResult
        }
    }
}
