/*
 * Implements NetDiagnosticsExecutor by handing traceroute, HTTP ping and ping to nettool utilities
 * that write to a LogWriter, and by streaming per-app traffic speed samples.
 */
package com.lanlatix.frame.netdiag

import com.lanlatix.frame.netdiag.traffic.NetSpeed
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import nettool.HttpPinger
import app.log.LogWriter
import nettool.Pinger
import nettool.Traceroute

class NetDiagnostics : NetDiagnosticsExecutor {

    override fun traceroute(domain: String, output: LogWriter) {
        Traceroute.trace(domain, output)
    }

    override fun getAppNetSpeed(coroutineScope: CoroutineScope, callback: (result: Pair<Long, Long>) -> Unit) {
        // Runs until coroutineScope is cancelled, calling callback in this coroutine for each
        // sample.
        coroutineScope.launch {
            callbackFlow {
                val util = NetSpeed()
                util.setUidSpeedListener { rx, tx ->
                    trySend(tx to rx)
                    Unit
                }
                util.startTimer()
                // The listener stays active until collection is cancelled, then stopTimer()
                // releases it.
                awaitClose {
                    util.stopTimer()
                }
            }.collect {
                callback.invoke(it)
            }
        }
    }

    override fun httpPing(url: String, output: LogWriter) {
        HttpPinger.ping(url, output)
    }

    override fun ping(domain: String, output: LogWriter) {
        Pinger.ping(domain, 3, output)
    }
}
