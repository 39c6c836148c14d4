package com.lanlatix.frame.apmnew.system.data

import java.io.File

/** Thread count and virtual size (KB) of this process, from /proc/self/status; 0 where unreadable. */
class ProcessStatusInfo(val threads: Long, val vmSizeK: Long) {
    companion object {
        fun current(): ProcessStatusInfo {
            val lines = try {
                File("/proc/self/status").readLines()
            } catch (e: Exception) {
                emptyList()
            }
            fun field(name: String) = lines.firstOrNull { it.startsWith("$name:") }
                ?.substringAfter(':')?.trim()?.substringBefore(' ')?.toLongOrNull() ?: 0L
            // Under a JVM host /proc/self/status may be missing: count the live threads instead.
            val threads = field("Threads").takeIf { it > 0 } ?: Thread.getAllStackTraces().size.toLong()
            return ProcessStatusInfo(threads, field("VmSize"))
        }
    }
}
