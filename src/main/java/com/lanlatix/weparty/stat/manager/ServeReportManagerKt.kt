/*
 * Exposes one lazily created ServeReportManager, typed as AttributionReporter and shared across
 * the process.
 */
@file:JvmName("ServeReportManagerKt")

package com.lanlatix.weparty.stat.manager

val serveReportManager: AttributionReporter by lazy {
    ServeReportManager()
}
