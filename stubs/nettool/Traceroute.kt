// Stand-in for the network-test library "nettool" (not served): the JDK can't set a packet's TTL, so
// this runs the system's traceroute where there is one and passes its lines on; where there is none
// it writes that, and the one hop it can measure (the host itself) with Pinger.
package nettool

import app.log.LogWriter

object Traceroute {
    @JvmStatic
    fun trace(host: String, output: LogWriter) {
        val process = try {
            ProcessBuilder("traceroute", "-n", "-w", "1", "-m", "15", host).redirectErrorStream(true).start()
        } catch (e: Exception) {
            output.write("traceroute: not available ($e)")
            Pinger.ping(host, 1, output)
            return
        }
        try {
            process.inputStream.bufferedReader().useLines { lines ->
                for (line in lines) {
                    if (Thread.currentThread().isInterrupted) break
                    output.write(line)
                }
            }
        } finally {
            process.destroy()
        }
    }
}
