/*
 * Installs each HookModule in its list whose isEnabled() returns true and skips the rest; it plugs
 * into CrashProtector as one Installer.
 */
package com.lanlatix.frame.crash.install

import api.marker.EmptyMarker
import probe.HookModule

class HookInstaller(config: EmptyMarker) : Installer {
    private val hookModules: List<HookModule> by lazy { listOf() }

    override fun install() {
        hookModules.forEach {
            if (it.isEnabled()) {
                it.install()
            }
        }
    }
}
