/*
 * Reads this process's PSS breakdown. snapshot fills a Debug.MemoryInfo and copies its total and
 * named summary stats into the fields. toJson writes all nine fields under their own names.
 */
package com.lanlatix.frame.apmnew.system.data

import android.os.Debug
import org.json.JSONObject

/** This process's PSS by kind, in KB: one [snapshot], or the max / sum kept by an aggregate. */
class VapChecker {
    /**
     * The fields are mutable so an aggregate can store maxima or sums in them.
     */
    var totalPss = 0L
    var javaPss = 0L
    var nativePss = 0L
    var codePss = 0L
    var graphicsPss = 0L
    var stackPss = 0L
    var systemPss = 0L
    var privatePss = 0L
    var sharedPss = 0L

    fun toJson(): JSONObject = JSONObject()
        .put("totalPss", totalPss).put("javaPss", javaPss).put("nativePss", nativePss)
        .put("codePss", codePss).put("graphicsPss", graphicsPss).put("stackPss", stackPss)
        .put("systemPss", systemPss).put("privatePss", privatePss).put("sharedPss", sharedPss)

    companion object {
        fun snapshot(): VapChecker {
            val info = Debug.MemoryInfo()
            Debug.getMemoryInfo(info)
            // getMemoryStat returns kilobytes as a string; a missing or non-numeric stat reads as
            // 0 instead of failing.
            fun stat(name: String) = info.getMemoryStat(name)?.toLongOrNull() ?: 0L
            return VapChecker().apply {
                totalPss = info.totalPss.toLong()
                javaPss = stat("summary.java-heap")
                nativePss = stat("summary.native-heap")
                codePss = stat("summary.code")
                graphicsPss = stat("summary.graphics")
                stackPss = stat("summary.stack")
                systemPss = stat("summary.system")
                privatePss = stat("summary.private-other")
                // This field holds the total shared dirty size, not a summary PSS stat.
                sharedPss = info.totalSharedDirty.toLong()
            }
        }
    }
}
