/*
 * Each sample records used heap, total minus free, as a rounded percent of the maximum heap.
 */
package com.lanlatix.frame.debug.datasource

class RamSampler : PeriodicSampler() {

    var percent = 0
        private set

    override fun sample() {
        val max = Runtime.getRuntime().maxMemory()
        val used = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()
        // For example, 48 MB used of 256 MB gives 18.75, stored as 19.
        percent = Math.round(used * 100f / max)
    }
}
