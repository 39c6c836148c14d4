package com.lanlatix.weparty.debug

/**
 * What this package brings up at start: the debug panel (a no-op in release builds, and shown only
 * while its DebugPrefs switch is on).
 */
object PackageDependency {
    fun init() {
        DebugPanelLauncher.show()
    }
}
