/*
 * Formats uptime for the debug panel: currentTime is elapsed realtime, counting sleep, and
 * formatDuration turns milliseconds into hh:mm:ss.
 */
package com.lanlatix.frame.debug.datasource

import android.os.SystemClock
import java.util.Locale

internal object TimeUtils {

    object DurationFormatter {
        fun currentTime(): Long = SystemClock.elapsedRealtime()

        /** hh:mm:ss, e.g. 3_725_000 ms gives "01:02:05". */
        fun formatDuration(ms: Long): String {
            // Negative input clamps to 00:00:00; hours are not capped at two digits.
            val s = ms.coerceAtLeast(0) / 1000
            return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
        }
    }
}
