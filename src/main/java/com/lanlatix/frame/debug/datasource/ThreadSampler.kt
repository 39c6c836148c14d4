/*
 * Each sample counts live threads as the size of Thread.getAllStackTraces().
 */
package com.lanlatix.frame.debug.datasource

class ThreadSampler : PeriodicSampler() {

    var threadCount = 0
        private set

    override fun sample() {
        threadCount = Thread.getAllStackTraces().size
    }
}
