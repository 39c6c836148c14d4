/*
 * Reports networkDataManager's byte total as a point labelled in bytes.
 */
package com.lanlatix.frame.debug.datasource

class NetworkDataSource : DataSource {
    override fun sample(): DataPoint {
        val bytes = networkDataManager.bytes
        return obtainLineData(bytes.toFloat(), "${bytes} B")
    }
}
