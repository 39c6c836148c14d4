/*
 * Turns cpuDataManager's CPU rate into a point, labelled with the rounded percent, so 37.6 shows
 * as 38%.
 */
package com.lanlatix.frame.debug.datasource

class CpuDataSource : DataSource {
    override fun sample(): DataPoint {
        val usage = cpuDataManager.cpuRate
        return obtainLineData(usage, "${Math.round(usage)}%")
    }
}
