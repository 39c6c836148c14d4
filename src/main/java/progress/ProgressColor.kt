/*
 * Pairs a list of color ints with a list of float positions.
 */
package progress

data class ProgressColor(
    val colors: List<Int>,
    val positions: List<Float>
)
