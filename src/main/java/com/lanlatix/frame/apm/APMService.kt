/*
 * Exposes APMServiceManager as the ApmService and forwards flag configuration to it.
 */
package com.lanlatix.frame.apm

import app.flag.FlagSource

val apmService: ApmService by lazy { APMServiceManager }

fun configureApm(config: FlagSource) {
    APMServiceManager.configureApm(config)
}
