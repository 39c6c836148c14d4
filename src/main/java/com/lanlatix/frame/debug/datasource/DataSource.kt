/*
 * Contract for producers that return one DataPoint per sample call.
 */
package com.lanlatix.frame.debug.datasource

interface DataSource {
    fun sample(): DataPoint
}
