/*
 * Classifies the device as low-end from its model name, total RAM, CPU core count and top CPU
 * frequency, and keeps the answer in the checked and weak fields. isMemoryPressured reuses that
 * answer and measures current memory use only on weak devices.
 */
package performance.memory

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.SystemClock
import app.im.log.Logger
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.DeviceCpuMemInfo
import java.util.Locale

object WeakDeviceDetector {
    @JvmField
    var checked = false
    @JvmField
    var weak = false

    /**
     * A device is weak when its model is blacklisted, it has 1-2560 MB of RAM,
     * or it reports at most 6 CPU cores running at up to 2000000 KHz.
     * The result is computed once and cached.
     */
    fun isWeakDevice(): Boolean {
        if (checked) {
            return weak
        }

        // The model name must match a blacklist entry exactly, including case. A match skips the
        // hardware queries.
        if (blacklistedModels.contains(Build.MODEL)) {
            weak = true
            checked = true
            Logger.i(TAG, "isWeakDevice, model in BLACKLIST")
            return weak
        }

        val startTime = SystemClock.elapsedRealtime()
        val totalMem = DeviceCpuMemInfo.getTotalMemory().toMegabytes()
        val cpuCoreCount = DeviceCpuMemInfo.getNumberOfCPUCores()
        val cpuMaxFreq = DeviceCpuMemInfo.getCPUMaxFreqKHz()
        Logger.i(TAG, "checkWeakDeviceCost:" + (SystemClock.elapsedRealtime() - startTime))
        checked = true

        // A core count or frequency of -1 turns off the CPU test, and 0 MB falls outside the RAM
        // range. Example: 2048 MB is weak, 4096 MB with 4 cores at 1800000 KHz is weak, and 4096
        // MB with 8 cores is not weak.
        weak = totalMem in 1.0..2560.0 || cpuCoreCount != -1 && cpuMaxFreq != -1 && cpuCoreCount <= 6 && cpuMaxFreq <= 2000000L
        Logger.i(
            TAG,
            "isWeakDevice:$weak, totalMem:${totalMem}M,numberOfCPUCores:$cpuCoreCount,cpuMaxFreqKHz:$cpuMaxFreq"
        )
        return weak
    }

    /**
     * Returns true on a weak device when at least 67% of its total memory is in use.
     */
    fun isMemoryPressured(): Boolean {
        if (!isWeakDevice()) {
            return false
        }

        val systemService = AppUtil.appContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        systemService.getMemoryInfo(memoryInfo)

        val availableMemory = memoryInfo.availMem
        val totalMemory = memoryInfo.totalMem
        val useMemory = totalMemory - availableMemory
        Logger.i(
            TAG,
            "availableMemory:${availableMemory.toMegabytes()}M, totalMem:${totalMemory.toMegabytes()}M, useMemory:${useMemory.toMegabytes()}}"
        )
        // Example: 3000 MB total with 900 MB available gives 2100 MB used, which is 70% of total,
        // so the result is true.
        return useMemory >= totalMemory * 0.67
    }

    fun Long.toMegabytes(): Float {
        // Locale.US forces a dot as the decimal separator so that toFloat can parse the text back.
        // For example, 1572864 bytes becomes 1.5.
        val rounded = String.format(Locale.US, "%.2f", (this / 1024.0f / 1024.0f))
        return rounded.toFloat()
    }

    private const val TAG = "tag_performance"

    @JvmField
    val blacklistedModels = arrayOf<String>(
        "SM-J327T1",
        "Infinix-X521",
        "ASUS_T00J",
        "SM-J120H",
        "itel L6502",
    )
}
