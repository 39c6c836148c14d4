package svgacheck

/** Outcome of checking one SVGA file: its name, the report shown in the check dialog, and whether it passed. */
class SvgaCheckResult(val svgaName: String?, val resultText: String?, private val passed: Boolean) {
    fun isPassed(): Boolean = passed
}
