package logging

import android.util.Log
import app.im.log.Logger

/**
 * Debug lines of the crash and config code, written to [Logger] at debug level while the level
 * set for the build type lets them through (ConfigManager sets WARN in production).
 */
object DebugLogger {

    @Volatile
    private var logLevel = Log.VERBOSE

    @JvmStatic
    fun setLogLevel(level: Int) {
        logLevel = level
    }

    @JvmStatic
    fun log(tag: String, msg: String) {
        if (logLevel <= Log.DEBUG) Logger.d(tag, msg)
    }

    @JvmStatic
    fun debug(tag: String, msg: String) = log(tag, msg)
}
