package com.lanlatix.frame.netdiag.traffic

/**
 * Contract for providing timer-triggered tasks.
 */
interface RecordTaskProvider {
    /**
     * Create a task to be executed by [TrafficMonitor] timer.
     * @return the recording action
     */
    fun createRecordTask(): () -> Unit
}
