// Stand-in for the network-test library "nettool" (not served): the three probes netdiag calls, done
// with the JDK (InetAddress.isReachable: ICMP where allowed, else a TCP echo probe) and OkHttp, each
// writing one line per probe to the LogWriter.
package nettool

import app.log.LogWriter
import java.net.InetAddress

object Pinger {
    private const val TIMEOUT_MS = 1000

    /** Sends [count] probes to [host], one line each, then a summary line. */
    @JvmStatic
    fun ping(host: String, count: Int, output: LogWriter) {
        if (host.isBlank()) {
            output.write("ping: no address")
            return
        }
        val address = try {
            InetAddress.getByName(host)
        } catch (e: Exception) {
            output.write("ping: unknown host $host")
            return
        }
        var received = 0
        for (seq in 1..count) {
            if (Thread.currentThread().isInterrupted) break
            val start = System.nanoTime()
            val reachable = runCatching { address.isReachable(TIMEOUT_MS) }.getOrDefault(false)
            val ms = (System.nanoTime() - start) / 1_000_000
            if (reachable) {
                received++
                output.write("from ${address.hostAddress}: seq=$seq time=$ms ms")
            } else {
                output.write("from ${address.hostAddress}: seq=$seq timeout")
            }
        }
        output.write("$host ping: $count sent, $received received")
    }
}
