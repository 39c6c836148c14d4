/*
 * Measures elapsed wall-clock milliseconds and adds them to the tracker's cumulative time, doing
 * nothing when the tracker is null; measure adds time only when the action returns normally.
 */
package com.lanlatix.weparty.storage.file.migration

class OperationTimer(private val reporter: OfflineH5MigrationTracker?) {
    private var startTimeMillis: Long = 0

    // 方式1：手动启动/停止
    fun start() {
        startTimeMillis = System.currentTimeMillis()
    }

    fun stop() {
        val duration = System.currentTimeMillis() - startTimeMillis
        reporter?.addTotalTime(duration)
    }

    // 方式2：自动计时闭包
    fun <T> measure(operation: String, action: () -> T): T {
        val start = System.currentTimeMillis()
        val result = action()
        val duration = System.currentTimeMillis() - start
        reporter?.addTotalTime(duration)
        return result
    }
}
