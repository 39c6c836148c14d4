package com.lanlatix.frame.apm

import apm.ApmManager
import app.flag.FlagSource

/**
 * The APM service behind apmService: screens start it as they are created; it starts ApmManager
 * once, and only while the flag source set by configureApm is on.
 */
object APMServiceManager : ApmService {
    private var flags: FlagSource? = null
    private var started = false

    fun configureApm(config: FlagSource) {
        flags = config
    }

    override fun start() {
        if (flags?.isEnabled == true && !started) {
            started = true
            ApmManager.start()
        }
    }
}
