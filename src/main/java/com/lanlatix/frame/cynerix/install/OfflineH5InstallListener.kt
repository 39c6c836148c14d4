package com.lanlatix.frame.cynerix.install

import app.cynerix.cache.OfflinePackage

/**
 * Installs the packages a manifest lists, or removes one version of a package.
 */
interface OfflineH5InstallListener {
    fun onPackagesReady(packages: List<OfflinePackage>)
    fun onInstallFailed(packageId: String, version: String)
}
