/*
 * Returns DNS servers as address strings. An exception in either lookup only empties that step's
 * list, so the method returns an empty array rather than throwing.
 */
package log

import android.content.Context
import android.net.ConnectivityManager
import com.lanlatix.frame.util.AppUtil
import java.io.File

/** The DNS servers the active network uses: the system's, else those /etc/resolv.conf names. */
object SystemDns {
    fun getDnsServers(): Array<String> {
        val system = runCatching {
            val cm = AppUtil.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            cm.getLinkProperties(cm.activeNetwork)?.dnsServers?.mapNotNull { it.hostAddress }
        }.getOrNull().orEmpty()
        // An empty system list, whether from no active network or a failed lookup, falls through
        // to the file.
        if (system.isNotEmpty()) return system.toTypedArray()
        return runCatching {
            File("/etc/resolv.conf").readLines().map { it.trim() }.filter { it.startsWith("nameserver") }
                .map { it.removePrefix("nameserver").trim() }
        }.getOrDefault(emptyList()).toTypedArray()
    }
}
