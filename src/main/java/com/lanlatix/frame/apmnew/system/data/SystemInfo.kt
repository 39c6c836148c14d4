/*
 * Snapshots device memory: current() fills an ActivityManager.MemoryInfo through the app context's
 * activity manager and keeps its low-memory flag and its available and total bytes.
 */
package com.lanlatix.frame.apmnew.system.data

import android.app.ActivityManager
import android.content.Context
import com.lanlatix.frame.util.AppUtil

/** The device's memory as the activity manager sees it now. */
class SystemInfo(val lowMemory: Boolean, val availMemByte: Long, val totalMemByte: Long) {
    companion object {
        fun current(): SystemInfo {
            // Each call reads fresh values; nothing is cached.
            val info = ActivityManager.MemoryInfo()
            (AppUtil.appContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(info)
            return SystemInfo(info.lowMemory, info.availMem, info.totalMem)
        }
    }
}
