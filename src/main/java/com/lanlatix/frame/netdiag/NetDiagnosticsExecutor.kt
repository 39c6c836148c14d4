/*
 * Contract for diagnostics backends: ping, HTTP ping and traceroute write to a LogWriter, while
 * app net speed reports a pair by callback.
 */
package com.lanlatix.frame.netdiag

import app.log.LogWriter
import kotlinx.coroutines.CoroutineScope

interface NetDiagnosticsExecutor {
    fun ping(host: String, output: LogWriter)
    fun httpPing(url: String, output: LogWriter)
    fun traceroute(host: String, output: LogWriter)
    fun getAppNetSpeed(coroutineScope: CoroutineScope, callback: (result: Pair<Long, Long>) -> Unit)
}
