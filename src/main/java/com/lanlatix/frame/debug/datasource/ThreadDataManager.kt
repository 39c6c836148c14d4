/*
 * Holds one ThreadSampler, created on first access and shared after that.
 */
package com.lanlatix.frame.debug.datasource

val threadDataManager: ThreadSampler by lazy {
    ThreadSampler()
}
