package com.lanlatix.weparty.apm

import androidx.annotation.Keep

/**
 * Configuration for APM (Application Performance Monitoring).
 * Used to configure various APM features and plugins.
 * @property systemInfoPlugin Whether to enable system info plugin.
 *
 * @see ApmModule for initialization
 */
@Keep
data class ApmConfig(
    val systemInfoPlugin: Boolean = false
)
