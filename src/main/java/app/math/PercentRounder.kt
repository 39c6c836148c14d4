package app.math

import kotlin.math.roundToInt

/**
 * Shows a percentage (0..100 as a float) rounded to a whole number with its sign, e.g. 66.6f -> "67%".
 */
object PercentRounder {
    fun roundPercent(percent: Float): String = "${percent.roundToInt()}%"
}
