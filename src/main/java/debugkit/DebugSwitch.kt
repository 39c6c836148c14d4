package debugkit

/** The debug kit's layout-border switch: while on, ViewBorderFrameLayout outlines every group it holds. */
object DebugSwitch {
    @Volatile
    private var enabled = false

    fun isEnabled() = enabled

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }
}
