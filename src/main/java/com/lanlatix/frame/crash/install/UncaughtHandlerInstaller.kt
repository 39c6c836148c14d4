/*
 * Replaces the default uncaught-exception handler with one that logs and swallows a few known
 * exception patterns. Every other throwable is handed to the handler that was installed before.
 * The previous handler is read first and captured by the lambda, so chaining keeps working; the
 * order of the when branches decides which filter an exception meets.
 */
package com.lanlatix.frame.crash.install

import android.util.Log
import util.exception.CauseMatcher
import java.util.concurrent.TimeoutException

class UncaughtHandlerInstaller : Installer {

    private fun installHandler() {
        // Captured before the replacement; every throwable not swallowed below continues its crash
        // path here.
        val preHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { t, e ->
            when (e) {
                is TimeoutException -> {
                    // Any TimeoutException on any thread is logged and dropped without reaching
                    // the previous handler.
                    Log.e(
                        "tag_crash_catch", "TimeoutException, thread:" + t.name
                                + ", error:" + e.message + ", FinalizeWatchDogDaemon thread has been dead!"
                    )
                    return@setDefaultUncaughtExceptionHandler
                }

                is IndexOutOfBoundsException -> {
                    // This branch must stay before the RuntimeException branch:
                    // IndexOutOfBoundsException is a RuntimeException, and when takes only the
                    // first matching branch. An unmatched one therefore goes straight to
                    // preHandler, as does one with a null or empty message.
                    e.message?.let { message ->
                        if (message.isNotEmpty()) {
                            val errorPoint = "setSpan"
                            val errorMethod = "replaceWithSuggestion"
                            // Swallowed only when the message mentions setSpan and
                            // CauseMatcher.matchesCauseMethod reports a match for
                            // replaceWithSuggestion.
                            if (message.contains(errorPoint) &&
                                CauseMatcher.matchesCauseMethod(e, errorMethod)
                            ) {
                                Log.e("tag_crash_catch", "IndexOutOfBoundsException, error:$message")
                                return@setDefaultUncaughtExceptionHandler
                            }
                        }
                    }

                }

                is RuntimeException -> {
                    e.message?.let { message ->
                        if (message.isNotEmpty()) {
                            val FIX_METHOD_NAMES = arrayOf(
                                "handleCreateService",  // 处理后台服务创建
                                "handleStopService",    // 处理后台服务停止
                                "handleUnbindService"   // 处理后台服务解绑
                            )

                            val errorPoint = "DeadSystemException"
                            // Needs DeadSystemException in the message plus a CauseMatcher match
                            // against any of the three names; other RuntimeExceptions fall
                            // through.
                            if (message.contains(errorPoint) &&
                                CauseMatcher.matchesCauseMethod(e, *FIX_METHOD_NAMES)
                            ) {
                                Log.e("tag_crash_catch", "DeadSystemException, error:$message")
                                return@setDefaultUncaughtExceptionHandler
                            }
                        }
                    }
                }
            }

            // Reached by everything not returned early; when no handler existed before, nothing
            // further is done with the throwable.
            preHandler?.uncaughtException(t, e)
        }
    }

    override fun install() {
        installHandler()
    }
}
