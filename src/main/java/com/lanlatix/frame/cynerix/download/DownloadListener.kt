/*
 * Callback contract, itself a DnsFrameContext, receiving the OfflinePackage once it is downloaded
 * or deleted.
 */
package com.lanlatix.frame.cynerix.download

import com.lanlatix.frame.frame.DnsFrameContext
import app.cynerix.cache.OfflinePackage

interface DownloadListener : DnsFrameContext {
    fun onPackageDownloaded(offlinePackage: OfflinePackage)
    fun onPackageDeleted(offlinePackage: OfflinePackage)
}
