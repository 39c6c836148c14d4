/*
 * Entry point that creates a CrashProtector for the given config and installs it straight away.
 */
package com.lanlatix.frame.crash

import api.marker.EmptyMarker

object CrashProtectorLauncher {
    fun start(config: EmptyMarker) {
        CrashProtector(config).install()
    }
}
