/*
 * Reports threadDataManager's thread count as a point labelled THD.
 */
package com.lanlatix.frame.debug.datasource

class ThreadDataSource : DataSource {
    override fun sample(): DataPoint {
        val count = threadDataManager.threadCount
        return obtainLineData(count.toFloat(), "$count THD")
    }
}
