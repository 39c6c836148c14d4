package com.lanlatix.frame.debug.datasource

class RamDataSource : DataSource {
    override fun sample(): DataPoint {
        val percent = ramDataManager.percent
        return obtainLineData(percent.toFloat(), "$percent%")
    }
}
