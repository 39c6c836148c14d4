/*
 * Finds and caches the current process name, first from /proc/<pid>/cmdline and, if that gives
 * nothing, by matching the pid among ActivityManager's running processes. The lookup runs under a
 * class lock with a second check of the volatile cache, so one thread fills it. isMainProcess
 * treats a known name without ':' as the main process.
 */
package com.lanlatix.frame.util

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import android.text.TextUtils
import androidx.annotation.CheckResult
import java.io.BufferedReader
import java.io.FileReader

/**
 * 获取进程名字
 */
object ProcessNameUtil {

    private fun readProcessCmdline(pid: Int): String? {
        var cmdlineReader: BufferedReader? = null
        var cmdlineFileReader: FileReader? = null
        try {
            cmdlineFileReader = FileReader("/proc/${pid}/cmdline")
            cmdlineReader = BufferedReader(cmdlineFileReader)
            // Arguments in cmdline are separated by NUL bytes and there is no newline, so readLine
            // returns all of it and trimming chars up to ' ' strips the trailing NULs; a null line
            // throws and is caught below, giving null.
            return cmdlineReader.readLine().trim { it <= ' ' }
        } catch (e: Exception) {
            return null
        } finally {
            IoUtils.closeQuietly(cmdlineReader)
            IoUtils.closeQuietly(cmdlineFileReader)
        }
    }

    private fun getProcessNameByPid(pid: Int): String? {
        var processes: List<ActivityManager.RunningAppProcessInfo>? = null
        try {
            // Any failure getting the service or its process list is ignored and leaves processes
            // null, so the method returns null.
            val activityManager = AppUtil.getSystemService2<ActivityManager>(Context.ACTIVITY_SERVICE)
            processes = activityManager?.runningAppProcesses
        } catch (e: Throwable) {
            // ignore
        }
        if (processes != null) {
            for (process in processes) {
                if (process.pid == pid) {
                    return process.processName
                }
            }
        }
        return null
    }

    /**
     * 进程名字缓存
     */
    @Volatile
    private var cachedProcessName: String? = null

    /**
     * 获取进程名字
     * NOTE: @CheckResult注解表示是否检查返回的调用结果，如果没有结果被获取，IDE会进行错误提示
     */
    @CheckResult
    fun getProcessName(): String? {
        // A null or empty cache triggers another lookup, so a failed lookup is tried again on the
        // next call.
        if (TextUtils.isEmpty(cachedProcessName)) {
            synchronized(ProcessNameUtil::class.java) {
                if (TextUtils.isEmpty(cachedProcessName)) {
                    val pid = Process.myPid()
                    var processName = readProcessCmdline(pid)
                    if (TextUtils.isEmpty(processName)) {
                        // 如果通过 cmdline 无法获取，尝试使用另外一种方式
                        processName = getProcessNameByPid(pid)
                    }
                    // May store null when both sources fail.
                    cachedProcessName = processName
                }
            }
        }
        return cachedProcessName
    }

    /**
     * 是否是主进程
     */
    fun isMainProcess(): Boolean {
        val currentProcessName = getProcessName()
        // A null name counts as not main; a name such as "app:remote" contains ':' and is also not
        // main.
        return currentProcessName != null && !currentProcessName.contains(":")
    }
}
