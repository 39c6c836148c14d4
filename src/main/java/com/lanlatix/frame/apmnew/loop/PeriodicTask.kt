/*
 * Runs doWork repeatedly on a handler, spaced by the plugin config's interval. The handler comes
 * from the common config or, if that is null, the shared loop thread. startWithDelay begins the
 * loop once and calls onStart first; stop removes pending runs so a later start works again.
 */
package com.lanlatix.frame.apmnew.loop

import apm.EffectConfig
import apm.EffectListener

abstract class PeriodicTask(commonConfig: EffectConfig, pluginConfig: LoopConfig<*>) : EffectListener {
  private val config = pluginConfig
  val handler = commonConfig.handler ?: LoopThread.instance.handler
  private var running = false
  // Reposts itself so that runs start one interval apart, minus the time the work took
  private val ticker = object : Runnable {
    override fun run() {
      val oldTimeMs = System.currentTimeMillis()
      doWork()
      val execTimeMs = System.currentTimeMillis() - oldTimeMs
      handler.postDelayed(
        this,
        if (execTimeMs >= config.intervalMillis) {
          config.intervalMillis
        } else {
          config.intervalMillis - execTimeMs
        }
      )
    }
  }

  abstract fun doWork()

  protected open fun onStart() {

  }

  protected fun startWithDelay(delayMillis: Long) {
    // A second start while running is ignored, so the ticker is never posted twice.
    if (this.running) return
    this.running = true
    onStart()
    handler.postDelayed(ticker, delayMillis)
  }

  override fun stop() {
    handler.removeCallbacks(ticker)
    running = false
  }
}
