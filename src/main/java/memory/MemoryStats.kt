/*
 * Gathers a snapshot of this process's and the device's memory figures into a string map.
 * collectStats reads task, process PSS and system memory data from ActivityManager when that
 * service is available. It then adds the app's activity class names and the Java and native heap
 * sizes. Every figure goes through formatMb, so values are stored as megabytes with two decimals.
 */
package memory

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Debug
import android.os.Process
import com.lanlatix.frame.util.AppUtil
import java.util.Locale

object MemoryStats {
    /**
     * Takes kilobytes, so 1536 becomes "1.50"; Locale.US keeps a dot as the decimal separator
     * whatever the device locale.
     */
    fun formatMb(kb:Long):String{
        return String.format(Locale.US, "%.2f", kb / 1024f)
    }

    /**
     * Any Throwable is swallowed, so a failure part way returns only the entries put before it,
     * and the map can be empty.
     */
    fun collectStats():Map<String,String>{
        val result = mutableMapOf<String,String>()
        try{
            val activityManager = AppUtil.getSystemService2<ActivityManager>(Context.ACTIVITY_SERVICE)//activity_service
            activityManager?.let {
                val recentTaskList = activityManager.getRunningTasks(10)
                if (recentTaskList != null && recentTaskList.size > 0) {
                    result["activity_count"] = recentTaskList[0].numActivities.toString()
                }

                // PSS fields are already in kilobytes, so they go to formatMb unscaled; the array
                // holds one entry per requested pid.
                activityManager.getProcessMemoryInfo(intArrayOf(Process.myPid()))?.forEach{ processInfo->
                    result["total_pss"] = formatMb(processInfo.totalPss.toLong())
                    result["dalvik_pss"] = formatMb(processInfo.dalvikPss.toLong())
                    result["native_pss"] = formatMb(processInfo.nativePss.toLong())
                    result["other_pss"] = formatMb(processInfo.otherPss.toLong())
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        result["graphics_pss"] = formatMb(processInfo.getMemoryStat("summary.graphics").toLong())
                    }
                }

                ActivityManager.MemoryInfo().apply {
                    activityManager.getMemoryInfo(this)
                    // totalMem and availMem are bytes, hence the extra division by 1024 before
                    // formatMb.
                    result["total_mem"] = formatMb(totalMem/1024)
                    result["avail_mem"] = formatMb(availMem/1024)
                    result["low_mem"] = lowMemory.toString()
                }
            }
            // Each name is followed by a comma, including the last; an empty list gives an empty
            // string.
            val activityList = AppUtil.getActivityClassNames()
            val buffer = StringBuilder()
            activityList.forEach {
                buffer.append(it).append(",")
            }

            result["activities"]  = buffer.toString()
            result["heap_size"] =  formatMb(Runtime.getRuntime().totalMemory()/1024)
            result["free_Size"] =  formatMb(Runtime.getRuntime().freeMemory()/1024)
            result["max_mem"] =  formatMb(Runtime.getRuntime().maxMemory()/1024)
            result["native_heap_size"] = formatMb(Debug.getNativeHeapSize()/1024)
            result["native_heap_free"] = formatMb(Debug.getNativeHeapFreeSize()/1024)
        }catch (e:Throwable){}
        return result
    }
}
