package app.executor

class ModuloTable(private val divisor: Int) {

    fun toSeconds(ms: Int): Float {
        return ms / 1000f
    }

    // Maps every index in [0, factor) to the latest index that fell on a step boundary.
    fun buildMap(ms: Int, factor: Int, count: Int): Map<Int, Int> {
        val modCount = count.coerceAtLeast(1).coerceAtMost(divisor)
        val seconds = modCount * toSeconds(ms)
        val validTarget = seconds.coerceAtLeast(0f).coerceAtMost(factor.toFloat())
        val multi = factor / validTarget
        var con = 0
        // A remainder below 1 counts as a boundary. If ms is zero or negative, multi is infinite
        // and every index maps to 0.
        return (0 until factor).associateWith { i ->
            if ((i % multi).toInt() == 0) con = i
            con
        }
    }
}
