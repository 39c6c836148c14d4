package log

import android.content.Context
import android.net.ConnectivityManager
import com.lanlatix.frame.util.AppUtil
import java.io.File

/** The default gateway of the active network: the system's default route, else the kernel's route table. */
object GatewayInfo {
    fun getGateway(): String? = fromSystem() ?: fromRouteTable()

    private fun fromSystem(): String? = runCatching {
        val cm = AppUtil.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        cm.getLinkProperties(cm.activeNetwork)?.routes?.firstOrNull { it.isDefaultRoute && it.gateway != null }
            ?.gateway?.hostAddress
    }.getOrNull()

    // /proc/net/route: destination 00000000 is the default route; the gateway is little-endian hex
    private fun fromRouteTable(): String? = runCatching {
        File("/proc/net/route").readLines().drop(1).map { it.trim().split(Regex("\\s+")) }
            .firstOrNull { it.size > 2 && it[1] == "00000000" && it[2] != "00000000" }
            ?.let { cols -> cols[2].chunked(2).reversed().joinToString(".") { it.toInt(16).toString() } }
    }.getOrNull()
}
