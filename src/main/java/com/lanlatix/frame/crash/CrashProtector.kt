/*
 * Combines the crash-protection steps into one Installer. install() runs the uncaught-exception
 * handler, the config-driven hooks and the finalizer priority boost, in that list order.
 */
package com.lanlatix.frame.crash

import api.marker.EmptyMarker
import com.lanlatix.frame.crash.install.FinalizerPriorityBooster
import com.lanlatix.frame.crash.install.HookInstaller
import com.lanlatix.frame.crash.install.Installer
import com.lanlatix.frame.crash.install.UncaughtHandlerInstaller

class CrashProtector(val config: EmptyMarker) : Installer {

    /**
     * The list is built on first access, so constructing the protector installs nothing until
     * install() is called.
     */
    private val installers: List<Installer> by lazy {
        listOf(
            UncaughtHandlerInstaller(),
            HookInstaller(config),
            FinalizerPriorityBooster()
        )
    }

    override fun install() {
        installers.forEach {
            it.install()
        }
    }
}
