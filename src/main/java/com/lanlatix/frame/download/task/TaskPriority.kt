/*
 * Builds an ordering number as level × 10^7 plus a shared falling counter, so higher levels rank
 * first and earlier tasks rank higher.
 */
package com.lanlatix.frame.download.task

import kotlin.math.pow

enum class TaskPriority(val priority: Long) {

    HIGH(9L),

    NORMAL(8L),

    LOW(7L);

    companion object {

        private const val p = 7

        // 优先级乘以 10^7，再加上递减的计数
        fun generateId(priority: TaskPriority): Long {
            val timesP = 10F.pow(p)
            val prior = priority.priority * timesP.toLong()
            return prior + counter.decrementAndGet()
        }
    }
}
