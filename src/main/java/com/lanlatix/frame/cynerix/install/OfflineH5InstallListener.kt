package com.lanlatix.frame.cynerix.install

import app.cynerix.cache.OfflinePackage

/**
 * Receives install results: the packages once ready, or a failure text for one URL.
 */
interface OfflineH5InstallListener {
    fun onPackagesReady(packages: List<OfflinePackage>)
    fun onInstallFailed(url: String, reason: String)
}
