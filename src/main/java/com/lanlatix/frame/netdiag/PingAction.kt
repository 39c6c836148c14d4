/*
 * Packages a ping of domain as a no-argument action logging to output.
 */
package com.lanlatix.frame.netdiag

import app.log.LogWriter

internal class PingAction(private val domain: String, private val output: LogWriter) : () -> Unit {
    override fun invoke() {
        netDiagnosticsManager.ping(domain, output)
    }
}
