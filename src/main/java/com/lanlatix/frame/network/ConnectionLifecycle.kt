/*
 * Declares a start/stop pair for bringing a connection up and down.
 */
package com.lanlatix.frame.network

interface ConnectionLifecycle {
    fun start()
    fun stop()
}
