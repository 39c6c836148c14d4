package timing

import android.os.Process
import android.os.SystemClock
import app.im.log.Logger

/** Start-up timing lines: each message carries the milliseconds since the process started. */
object StartupTimer {

    fun log(tag: String, msg: String) {
        Logger.i(tag, "$msg, since process start: ${SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime()}ms")
    }
}
