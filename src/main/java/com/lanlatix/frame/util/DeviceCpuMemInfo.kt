package com.lanlatix.frame.util

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import java.io.File

/**
 * The device's model, system version, memory and CPU. CPU figures read /sys and give -1 when
 * it can't be read.
 */
object DeviceCpuMemInfo {

    fun getDeviceName(): String = Build.MODEL ?: ""

    fun deviceName(): String = getDeviceName()

    fun getManufacturer(): String = Build.MANUFACTURER ?: ""

    fun getOsVersion(): String = Build.VERSION.RELEASE ?: ""

    fun osVersion(): String = getOsVersion()

    fun getApiLevel(): Int = Build.VERSION.SDK_INT

    fun apiLevel(): Int = getApiLevel()

    /** Total memory in bytes; 0 when unknown. */
    fun getTotalMemory(): Long {
        val manager = AppUtil.getAppContext().getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return 0L
        val info = ActivityManager.MemoryInfo()
        manager.getMemoryInfo(info)
        return info.totalMem
    }

    fun totalMemory(): Long = getTotalMemory()

    /** The number of CPU cores the kernel lists, or -1. */
    fun getNumberOfCPUCores(): Int {
        val cores = File("/sys/devices/system/cpu/").listFiles { f -> f.name.matches(Regex("cpu[0-9]+")) }
        return if (cores.isNullOrEmpty()) -1 else cores.size
    }

    fun cpuCoreCount(): Int = getNumberOfCPUCores()

    /** The highest maximum frequency of any core in kHz, or -1. */
    fun getCPUMaxFreqKHz(): Int {
        val cores = getNumberOfCPUCores()
        var max = -1
        for (i in 0 until cores) {
            val value = try {
                File("/sys/devices/system/cpu/cpu$i/cpufreq/cpuinfo_max_freq").readText().trim().toIntOrNull()
            } catch (e: Exception) {
                null
            }
            if (value != null && value > max) max = value
        }
        return max
    }

    fun maxCpuFreqKHz(): Int = getCPUMaxFreqKHz()

    fun cpuFreq(): Int = getCPUMaxFreqKHz()
}
