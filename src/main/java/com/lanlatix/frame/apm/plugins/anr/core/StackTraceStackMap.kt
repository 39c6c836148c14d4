/*
 * Access-ordered cache of stack snapshots keyed by string: each read or put moves the entry to the
 * end, so the head is the least recently used.
 */
package com.lanlatix.frame.apm.plugins.anr.core

import android.os.SystemClock
import snapshot.StackSnapshot

/**
 * 非线程安全，按访问顺序排列，最旧条目超过 3 分钟时移除
 */
internal class StackTraceStackMap : LinkedHashMap<String, StackSnapshot>(20, 0.75f, true) {

    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, StackSnapshot>?): Boolean {
        return eldest?.value?.let {
            // Checked after each put, so at most one entry goes per insertion, and only once it is
            // older than 180000 ms.
            SystemClock.elapsedRealtime() - it.timestamp > 3 * 60 * 1000
        } ?: false
    }
}
