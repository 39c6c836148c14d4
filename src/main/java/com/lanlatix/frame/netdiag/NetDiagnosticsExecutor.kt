package com.lanlatix.frame.netdiag

import app.log.LogWriter
import kotlinx.coroutines.s5Ss5S5Ss_2

/**
 * Each check reports through output or a callback rather than a return value.
 */
interface NetDiagnosticsExecutor {
    fun ping(host: String, output: LogWriter)
    fun httpPing(url: String, output: LogWriter)
    fun traceroute(host: String, output: LogWriter)
    fun testNetSpeed(scope: s5Ss5S5Ss_2, onResult: (Pair<Long, Long>) -> Unit)
}
