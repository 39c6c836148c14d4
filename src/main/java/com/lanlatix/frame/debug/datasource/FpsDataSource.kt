/*
 * Reports fpsDataManager's latest frame rate as a point and label.
 */
package com.lanlatix.frame.debug.datasource

class FpsDataSource : DataSource {
    override fun sample(): DataPoint {
        val fps = fpsDataManager.fps
        return obtainLineData(fps.toFloat(), fps.toString())
    }
}
