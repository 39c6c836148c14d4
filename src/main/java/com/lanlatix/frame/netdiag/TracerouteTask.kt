/*
 * Packs a traceroute of one domain into a no-argument function for deferred running.
 */
package com.lanlatix.frame.netdiag

import app.log.LogWriter

class TracerouteTask(
    private val domain: String,
    private val output: LogWriter
) : () -> Unit {
    override fun invoke() {
        netDiagnosticsManager.traceroute(domain, output)
    }
}
