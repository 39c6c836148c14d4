/*
 * Lazily created shared background-priority handler thread; it starts itself during construction,
 * so the looper exists before the handler is created.
 */
package com.lanlatix.frame.apmnew.loop

import android.os.Handler
import android.os.HandlerThread
import android.os.Process

class LoopThread : HandlerThread("ApmLoopThread", Process.THREAD_PRIORITY_BACKGROUND) {
  private val handlerLazy = lazy { Handler(looper) }

  init {
    start()
  }

  val handler get() = handlerLazy.value
  companion object {
    private val instanceLazy = lazy { LoopThread() }
    val instance get() = instanceLazy.value
  }
}
