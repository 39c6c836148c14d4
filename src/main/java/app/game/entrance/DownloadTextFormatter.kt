/*
 * Picks the download status text: a known progress number wins, then a downloaded/total size pair,
 * and only the downloaded size when the total is zero or less.
 */
package app.game.entrance

import app.commonui.resources.formatResString
import com.lanlatix.weparty.R
import com.lanlatix.weparty.util.SizeFormatter

fun formatProgress(progress: Int?, downloadedBytes: Long, totalBytes: Long): String {
    return when {
        // A negative progress such as -1 is treated like null and falls through to the byte-based
        // branches.
        progress != null && progress >= 0 ->
            R.string.game_downloading.formatResString(progress.toString())
        totalBytes > 0 ->
            R.string.game_downloading_size.formatResString(
                "${SizeFormatter.formatBytes(downloadedBytes)}/${SizeFormatter.formatBytes(totalBytes)}"
            )
        else ->
            R.string.game_downloading_size.formatResString(SizeFormatter.formatBytes(downloadedBytes))
    }
}
