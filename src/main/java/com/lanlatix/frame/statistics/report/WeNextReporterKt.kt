@file:JvmName("WeNextReporterKt")

package com.lanlatix.frame.statistics.report

import com.lanlatix.frame.statistics.ReportInfoProvider

internal val statConfig by lazy {
    // Throws if setStatConfigInitiator has not run before first access; the initiator is invoked once.
    statConfigInitiator!!.invoke()
}

val weNextReporter by lazy {
    WeNextReporter(statConfig) as StatReporter
}

private var statConfigInitiator: (() -> ReportInfoProvider)? = null

// Must be set before statConfig is first accessed.
fun setStatConfigInitiator(initiator: () -> ReportInfoProvider) {
    statConfigInitiator = initiator
}
