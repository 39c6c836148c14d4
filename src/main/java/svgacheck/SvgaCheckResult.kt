package svgacheck

/**
 * Outcome of checking one SVGA file: its name, the report shown in the check dialog, whether it passed, and the
 * memory (bytes) its frames take when played.
 */
class SvgaCheckResult(val svgaName: String?, val resultText: String?, private val passed: Boolean, val memorySize: Long = 0L) {
    fun isPassed(): Boolean = passed
}
