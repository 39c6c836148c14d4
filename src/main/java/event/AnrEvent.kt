package event

import com.lanlatix.frame.apm.core.base.MonitorEvent

/**
 * A main-thread stall the UI block monitor reports: when it was seen, the stack and state of the
 * stalled thread, and the values it reports as strings.
 */
abstract class AnrEvent : MonitorEvent() {
    @JvmField
    var timestamp: Long = System.currentTimeMillis()

    @JvmField
    var stackTraceElements: Array<StackTraceElement>? = null

    @JvmField
    var threadState: String? = null

    abstract fun toMap(): MutableMap<String, String>
}
