/*
 * Packages an HTTP ping of domain as a no-argument action logging to output.
 */
package com.lanlatix.frame.netdiag

import app.log.LogWriter

internal class HttpPingAction(private val domain: String, private val output: LogWriter) : () -> Unit {
    override fun invoke() {
        netDiagnosticsManager.httpPing(domain, output)
    }
}
