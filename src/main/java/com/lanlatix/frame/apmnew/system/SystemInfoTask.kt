/*
 * Samples process statistics into an aggregate and reports each finished aggregate as a scheduled
 * event. When the thread count reaches a rising threshold, it also reports the names of the
 * process's threads. doWork samples, checks the threshold, then swaps in a fresh aggregate and
 * keeps the finished one as previousSample. The loop runs only in the foreground: pause stops it,
 * and resume restarts it after one interval.
 */
package com.lanlatix.frame.apmnew.system

import android.os.Process
import apm.ApmManager
import apm.EffectConfig
import apm.log.ApmLogger
import apm.monitor.SystemInfoAggregate
import apm.monitor.SystemStatMonitor
import com.lanlatix.frame.apmnew.loop.PeriodicTask
import java.io.File
import org.json.JSONArray

class SystemInfoTask(commonConfig: EffectConfig, pluginConfig: SystemStatMonitor) :
  PeriodicTask(commonConfig, pluginConfig) {
  private val config = pluginConfig
  /**
   * sample() is called once on each aggregate before doWork replaces it.
   */
  private var currentSample: SystemInfoAggregate = SystemInfoAggregate(pluginConfig)
  var previousSample: SystemInfoAggregate? = null
    private set
  /**
   * Starts at maxCount and rises by batchSize each time it is reached.
   */
  private var threshold = pluginConfig.maxCount

  override fun doWork() {
    currentSample.sample()
    if (previousSample == null) {
      previousSample = currentSample
    }

    // With maxCount 200 and batchSize 50, a count of 210 reports and raises the threshold to 250,
    // so a later 230 does not report. A count of 320 reports again on each run until the threshold
    // passes it.
    if (currentSample.currentThreadCount >= threshold) {
      reportThresholdReached(currentSample)
      threshold += config.batchSize
    }

    val old = currentSample
    currentSample = SystemInfoAggregate(config)
    previousSample = old
    // The threshold report above is sent even when enabled is false; only the scheduled report
    // depends on it.
    if (config.enabled) {
      reportSample(old)
    }
  }

  private fun reportSample(sample: SystemInfoAggregate) {
    ApmLogger.instance.info(
      LOG_TAG,
      "report sample data, thread count: " + sample.threadCountSum +
        " fd: " + sample.fdCountSum)
    val event = SystemInfoStatEvent(SystemInfoStatEvent.Action.SCHEDULED)
    fillEvent(event, sample)
    event.eventValue.setValue(sample.toJson().toString())
    event.reportNow()
  }

  private fun fillEvent(event: SystemInfoStatEvent, ss: SystemInfoAggregate) {
    // The listener is invoked before any of the standard fields below are set.
    config.listener?.invoke(this, ss, event)
    event.count.setValue(ss.sampleCount)
    // Time between the first and the latest sample timestamps, narrowed to Int.
    event.intKey1.setValue((ss.latestSampleTs - ss.firstSampleTs).toInt())
    event.avgTime.setValue(perUnitLong(ss, ss.sumSampleTimeMs))
    event.intKey3.setValue(perUnitLong(ss, ss.threadCountSum))
    event.intKey5.setValue(perUnitLong(ss, ss.fdCountSum))
    event.intKey6.setValue(ss.lowMemoryCount)
    event.doubleKey1.setValue(perUnitDouble(ss, ss.sumUsedMemoryRatio))
    event.intKey8.setValue(perUnitLong(ss, ss.sumUsedJavaHeapSizeKb))
    event.intKey10.setValue(perUnitLong(ss, ss.sumUsedNativeHeapSizeKb))

    event.longKey2.setValue(perUnitLong(ss, ss.sumPssInfo.totalPss))
    event.longKey4.setValue(perUnitLong(ss, ss.sumPssInfo.javaPss))
    event.longKey6.setValue(perUnitLong(ss, ss.sumPssInfo.nativePss))
    event.longKey8.setValue(perUnitLong(ss, ss.sumPssInfo.graphicsPss))
    // The VM size and heap limit are reported as they are, not averaged.
    event.longKey9.setValue(ss.vmSizeKb)
    event.longKey10.setValue(ss.javaHeapSizeLimitKb)
  }

  private fun reportThresholdReached(sample: SystemInfoAggregate) {
    // This is logged before the caller raises threshold, so threshold + batchSize is the next
    // level.
    ApmLogger.instance.info(
      LOG_TAG,
      "thread count threshold reached: " + sample.currentThreadCount +
        " (next: " + (threshold + config.batchSize) + ")"
    )
    val list = readThreadNames()
    val event = SystemInfoStatEvent(SystemInfoStatEvent.Action.THRESHOLD_REACHED)
    fillEvent(event, sample)
    event.strKey2.setValue(JSONArray(list).toString())
    event.reportNow()
  }

  /**
   * Reads the comm file of each thread entry under /proc/<pid>/task and skips entries without one.
   * A missing directory or any exception yields an empty list.
   */
  private fun readThreadNames(): List<String> = try {
    File("/proc/${Process.myPid()}/task").listFiles()?.mapNotNull {
      File(it, "comm").let { file ->
        if (file.exists()) {
          file.readText().trim()
        } else {
          null
        }
      }
    } ?: emptyList()
  } catch (e: Exception) {
    ApmLogger.instance.errorWithThrowable(
      LOG_TAG,
      "readAllThreadNames failed",
      e
    )
    emptyList()
  }

  /**
   * Going to the background cancels pending runs; resume restarts after a full interval, not
   * immediately.
   */
  override fun pause() {
    super.pause()
    ApmLogger.instance.debug(LOG_TAG, "enter background, stop loop")
    stop()
  }

  override fun resume() {
    super.resume()
    ApmLogger.instance.debug(LOG_TAG, "enter foreground restart")
    startWithDelay(config.intervalMillis)
  }

  /**
   * Does nothing when the app is not in the foreground.
   */
  override fun start() {
    if (ApmManager.instance.isForeground) {
      ApmLogger.instance.info(LOG_TAG, "start loop")
      startWithDelay(config.intervalMillis)
    }
  }

  companion object {
    private const val LOG_TAG = "APM/SystemInfo/Plugin"

    /**
     * These average a sum over the samples; for perUnitLong a sum of 905 over 2 samples gives 452.
     * With a sampleCount of 0, perUnitLong throws ArithmeticException while perUnitDouble gives
     * NaN or infinity.
     */
    private fun perUnitLong(ss: SystemInfoAggregate, l: Long) = l / ss.sampleCount
    private fun perUnitDouble(ss: SystemInfoAggregate, d: Double) = d / ss.sampleCount

  }
}
