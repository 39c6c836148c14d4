/*
 * Holds one process-wide pool, created lazily under a lock on first access to instance, with
 * concurrent maps of per-key view queues and of cached objects.
 */
package com.lanlatix.weparty.asyncinflate

import android.view.View
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.LazyThreadSafetyMode

/** 异步inflate View的存储池 */
class ViewPool private constructor() {

    private val viewQueues = ConcurrentHashMap<String, ConcurrentLinkedQueue<View>>()

    private val objectCache = ConcurrentHashMap<String, Any>()

    companion object {
        val instance: ViewPool by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ViewPool() }
    }
}
