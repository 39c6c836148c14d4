/*
 * Every ten seconds on the main thread, reads the SVGA memory cache's total and in-use size and
 * count and logs them, with idle figures taken as the differences, when the app is in debug mode.
 */
package svga.support

import android.os.Handler
import android.os.Looper
import com.lanlatix.frame.base.AppBase
import com.opensource.svgaplayer.control.SVGAManager
import java.util.concurrent.TimeUnit

class MemoryDebugger {

    fun schedule() {
        Handler(Looper.getMainLooper()).postDelayed({
            logStats()
            // Each run reposts itself, so the loop never ends once started and every extra
            // schedule call starts another loop.
            schedule()
        }, TimeUnit.SECONDS.toMillis(10))
    }

    private fun logStats() {
        val cnt = SVGAManager.getMemoryCache()
        val totalMemoSize = cnt.getSizeInBytes()
        val totalInUseMemoSize = cnt.inUseSizeInBytes()
        val totalCnt = cnt.getCount()
        val totalInUsedCnt = cnt.inUseCount()
        AppBase.instance.apply {
            if (isDebug) {
                logger.d(
                    "[SVGA]_Debugger",
                    "memory cache : sizeInBytes = ${totalMemoSize},inUseSizeInBytes = $totalInUseMemoSize, idleSize = ${totalMemoSize - totalInUseMemoSize}," +
                        "cnt = $totalCnt,inUsedCnt = $totalInUsedCnt, idleSize = ${totalCnt - totalInUsedCnt}"
                )
            }
        }
    }
}
