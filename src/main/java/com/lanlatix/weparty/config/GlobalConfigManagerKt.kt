/*
 * Shared global config service, built lazily on first access.
 */
package com.lanlatix.weparty.config

val globalConfigManager: GlobalConfigService by lazy { GlobalConfigManager() }
