package com.lanlatix.frame.apm.plugins.uiblock

import android.util.Printer

/**
 * Watches the sampler's looper through its message log: sampling runs from the start of each
 * message to its end, so only a message that runs long leaves samples behind.
 */
class LooperMonitor(private val sampler: AbstractStackSampler) {

    private val printer = Printer { line ->
        when {
            line.startsWith(">>>>> Dispatching") -> sampler.startSampling()
            line.startsWith("<<<<< Finished") -> sampler.stopSampling()
        }
    }

    fun start() {
        sampler.monitoredLooper.setMessageLogging(printer)
    }

    fun stop() {
        sampler.monitoredLooper.setMessageLogging(null)
        sampler.stopSampling()
    }
}
