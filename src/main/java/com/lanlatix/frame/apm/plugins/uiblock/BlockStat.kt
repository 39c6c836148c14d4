package com.lanlatix.frame.apm.plugins.uiblock

import androidx.core.util.Pools
import event.AnrEvent
import stacktrace.StackTraceFormatter

/**
 * One main-thread block: a sample of the stalled thread while the sampler runs, and the block
 * StackSampler reports. Samples come from a pool; recycle returns one.
 */
class BlockStat : AnrEvent() {
    @JvmField
    var activity: String? = null

    @JvmField
    var recordTime = 0L

    @JvmField
    var isANR = false

    /** How long the main thread was stalled, in milliseconds. */
    @JvmField
    var blockTime = 0L

    @JvmField
    var memInfo: String? = null

    /** 0 no trace dumped, 1 a trace, 2 the dump gave an empty trace. */
    @JvmField
    var blockDumpTAG = 0

    @JvmField
    var trace: String? = null

    @JvmField
    var traceTime = 0L

    fun isBlockedInNativeMethod(): Boolean = stackTraceElements?.firstOrNull()?.isNativeMethod == true

    /**
     * A block with no stack, or one caught while the main thread waits idle in its message queue,
     * says nothing about what blocked it.
     */
    fun shouldIgnore(): Boolean {
        val top = stackTraceElements?.firstOrNull() ?: return true
        return top.className == "android.os.MessageQueue" && top.methodName == "nativePollOnce"
    }

    fun recycle() {
        activity = null
        recordTime = 0L
        isANR = false
        blockTime = 0L
        memInfo = null
        blockDumpTAG = 0
        trace = null
        traceTime = 0L
        stackTraceElements = null
        threadState = null
        pool.release(this)
    }

    override fun toMap(): MutableMap<String, String> {
        val elements: Array<StackTraceElement?>? = stackTraceElements?.let { arrayOf(*it) }
        return mutableMapOf(
            "activity" to activity.orEmpty(),
            "block_time" to blockTime.toString(),
            "is_anr" to isANR.toString(),
            "thread_state" to threadState.orEmpty(),
            "signature" to StackTraceFormatter.getSignature(elements),
            "stack" to StackTraceFormatter.formatStackTrace(elements),
            "mem_info" to memInfo.orEmpty(),
            "dump_tag" to blockDumpTAG.toString(),
            "trace" to trace.orEmpty(),
            "trace_time" to traceTime.toString(),
        )
    }

    companion object {
        private val pool = Pools.SynchronizedPool<BlockStat>(64)

        @JvmStatic
        fun obtain(): BlockStat {
            val stat = pool.acquire() ?: BlockStat()
            stat.timestamp = System.currentTimeMillis()
            return stat
        }
    }
}
