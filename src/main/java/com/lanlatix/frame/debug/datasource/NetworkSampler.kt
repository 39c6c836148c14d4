/*
 * Each periodic sample stores TrafficStatsUtils' total traffic byte count in bytes.
 */
package com.lanlatix.frame.debug.datasource

import app.debug.kit.TrafficStatsUtils

class NetworkSampler : PeriodicSampler() {

    var bytes = 0L
        private set

    override fun sample() {
        bytes = TrafficStatsUtils.getTotalTrafficBytes()
    }
}
