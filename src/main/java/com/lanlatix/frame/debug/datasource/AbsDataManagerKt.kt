/*
 * Provides one shared background Handler for performance sampling work.
 */
package com.lanlatix.frame.debug.datasource

import android.os.Handler
import android.os.HandlerThread

/**
 * The thread starts on first access and is never quit here.
 */
private val performanceHandler by lazy {
  val thread = HandlerThread("performance")
  thread.start()
  Handler(thread.looper)
}

internal fun requirePerformanceHandler(): Handler {
  return performanceHandler
}
