/*
 * Reports FPS, CPU, RAM, thread and network readings by sampling data sources made by
 * DataSourceFactory, and also drives scheduling of the global samplers. start records the start
 * time and schedules each sampler, destroy cancels them, and getUptimeText measures time from
 * start.
 */
package com.lanlatix.frame.debug.datasource

/**
 * PerformanceMonitorImpl 实现了 PerformanceDataModel.PerformanceMonitor 接口。
 */
internal class PerformanceMonitorImpl : PerformanceDataModel.PerformanceMonitor {

  /**
   * Each getter calls sample() again, so labels and values reflect the moment of the call.
   */
  private val fpsSource: DataSource = DataSourceFactory.create(DataType.FPS)
  private val cpuSource: DataSource = DataSourceFactory.create(DataType.CPU)
  private val ramSource: DataSource = DataSourceFactory.create(DataType.RAM)
  private val threadSource: DataSource = DataSourceFactory.create(DataType.Thread)
  private val networkSource: DataSource = DataSourceFactory.create(DataType.Network)

  /**
   * 监控开始时间
   */
  private var startTime: Long = 0
  /**
   * Set by updateHighMemory when RAM usage is above 80; exactly 80 does not count as high.
   */
  private var highMemory: Boolean = false

  override fun getFpsLabel(): String {
    return fpsSource.sample().label
  }

  override fun getCpuLabel(): String {
    return cpuSource.sample().label
  }

  override fun getCpuUsage(): Float {
    return cpuSource.sample().value
  }

  override fun getNetworkLabel(): String {
    return networkSource.sample().label
  }

  override fun getRamLabel(): String {
    return ramSource.sample().label
  }

  override fun getRamUsage(): Float {
    return ramSource.sample().value
  }

  /**
   * 获取 Thread 的值。
   */
  override fun getThreadLabel(): String {
    // The thread count is the sampled value truncated to an integer; for example, 12.7 shows "12".
    return threadSource.sample().value.toInt().toString()
  }

  override fun getUptimeText(): String {
    // Elapsed time is the current time minus startTime, formatted as a duration.
    val uptimeMs = TimeUtils.DurationFormatter.currentTime() - startTime
    return TimeUtils.DurationFormatter.formatDuration(uptimeMs.toLong())
  }

  override fun start() {
    // Before start runs, startTime is 0, so uptime would be measured from zero.
    startTime = TimeUtils.DurationFormatter.currentTime()
    cpuDataManager.scheduleNext()
    fpsDataManager.scheduleNext()
    ramDataManager.scheduleNext()
    threadDataManager.scheduleNext()
    networkDataManager.scheduleNext()
  }


  override fun updateHighMemory() {
    highMemory = ramSource.sample().value > 80f
  }

  override fun destroy() {
    cpuDataManager.cancel()
    fpsDataManager.cancel()
    ramDataManager.cancel()
    threadDataManager.cancel()
    networkDataManager.cancel()
  }
}
