/*
 * Installs a default uncaught-exception handler that runs the caller's handler first, then always
 * passes the same thread and throwable on to the handler that was set before.
 */
package com.lanlatix.frame.util

import android.util.Log

object ExceptionUtils {
    private const val TAG = "ExceptionUtils"

    @JvmStatic
    fun installGlobalCrashHandler(handler: Thread.UncaughtExceptionHandler) {
        // This is captured before the replacement so the wrapper can delegate to it; it is null
        // when no handler was set, and then nothing is chained.
        val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { t, e ->
            try {
                handler.uncaughtException(t, e)
            } catch (ex: Throwable) {
                Log.e(TAG, "crash on handling uncaught exception: ${ex.message}")
            } finally {
                // Always hand the exception on to the previously installed handler
                defaultHandler?.uncaughtException(t, e)
            }
        }
    }
}
