package format

import kotlin.math.ceil

/**
 * Whole seconds shown for a voice clip's length and its countdown: a started second counts, so
 * 12.2 s shows as 13 and the countdown reads 13, 12, ... 1.
 */
object DurationFormatter {

    fun formatSeconds(seconds: Float): String = secondsOf(seconds.toDouble()).toString()

    fun secondsOf(seconds: Double): Int = ceil(seconds).toInt()
}
