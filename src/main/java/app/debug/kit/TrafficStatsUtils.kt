/*
 * Sums this app's received and transmitted byte counts by UID, and formats byte counts as B, KB or
 * MB text with one decimal place.
 */
package app.debug.kit

import android.net.TrafficStats
import android.os.Process
import java.text.DecimalFormat

object TrafficStatsUtils {

    /**
     * 以用户为单位获取所有流量，包括：wifi、4G，应用上一次开机至今的流量使用情况
     * @return 总流量
     */
    internal fun getTotalTrafficBytes(): Long {
        return TrafficStats.getUidRxBytes(Process.myUid()) + TrafficStats.getUidTxBytes(Process.myUid())
    }

    internal fun formatBytes(bytes: Long): String {
        val formatter = DecimalFormat("#.0")
        return when {
            // The comparisons are strict, so exactly 1048576 bytes formats as 1024.0 KB, while
            // 1572864 gives 1.5 MB.
            bytes > 1048576L -> { // 1 MB
                "${formatter.format(bytes / 1024f / 1024f)} MB"
            }
            bytes > 1024L -> { // 1 KB
                "${formatter.format(bytes / 1024f)} KB"
            }
            else -> {
                "${bytes} B"
            }
        }
    }
}
