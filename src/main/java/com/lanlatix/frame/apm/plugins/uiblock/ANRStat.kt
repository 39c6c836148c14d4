/*
 * Carries one ANR entry for this process: process name, short and long messages, tag and
 * background flag, beside the thread state and stack inherited from AnrEvent. toMap flattens all
 * of it to strings for a report.
 */
package com.lanlatix.frame.apm.plugins.uiblock

import event.AnrEvent
import stacktrace.StackTraceFormatter

/**
 * An ANR the system lists for this app's process, with the main thread as it stands when seen.
 */
class ANRStat : AnrEvent() {
    @JvmField
    var process: String? = null

    @JvmField
    var shortMessage: String? = null

    @JvmField
    var longMessage: String? = null

    @JvmField
    var tag: String? = null

    @JvmField
    var isBackground = false

    override fun toMap(): MutableMap<String, String> {
        // The stack is copied into an array of nullable elements, the type the formatter takes,
        // and a null stack stays null; null strings become empty in the map.
        val elements: Array<StackTraceElement?>? = stackTraceElements?.let { arrayOf(*it) }
        return mutableMapOf(
            "process" to process.orEmpty(),
            "short_msg" to shortMessage.orEmpty(),
            "long_msg" to longMessage.orEmpty(),
            "tag" to tag.orEmpty(),
            "is_bg" to isBackground.toString(),
            "thread_state" to threadState.orEmpty(),
            "stack" to StackTraceFormatter.formatStackTrace(elements),
        )
    }
}
