/*
 * Exposes one lazily built PerformanceMonitorImpl through the monitor interface.
 */
package com.lanlatix.frame.debug.datasource

internal val performanceDataController: PerformanceDataModel.PerformanceMonitor by lazy { PerformanceMonitorImpl() }
