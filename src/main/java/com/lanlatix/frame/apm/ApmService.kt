/*
 * Contract for an APM service that can be started.
 */
package com.lanlatix.frame.apm

interface ApmService {
    fun start()
}
