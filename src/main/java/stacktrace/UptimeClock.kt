/*
 * Reads uptime milliseconds and keeps the first call's value as a start mark, treating zero as
 * unset.
 */
package stacktrace

import android.os.SystemClock

object UptimeClock {
    @JvmField
    var startMillis: Long = 0L

    @JvmStatic
    fun nowMillis(): Long = SystemClock.uptimeMillis()

    @JvmStatic
    fun markStartIfUnset() {
        if (startMillis == 0L) {
            startMillis = SystemClock.uptimeMillis()
        }
    }
}
