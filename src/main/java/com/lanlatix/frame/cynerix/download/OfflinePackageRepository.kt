/*
 * Contract for offline packages: fetching a URL's text as a Result2, starting a package download,
 * observing packages as flows of string-keyed maps, resolving a local path per package and URL,
 * and registering a DownloadListener. Suspend members need a coroutine.
 */
package com.lanlatix.frame.cynerix.download

import com.lanlatix.frame.base.Result2
import kotlinx.coroutines.flow.Flow
import app.cynerix.cache.OfflinePackage

interface OfflinePackageRepository {
    suspend fun fetchJsonString(url: String): Result2<String>
    fun downloadOfflinePackage(offlinePackage: OfflinePackage)
    fun observePackages(): Flow<Map<String, OfflinePackage>>
    fun observeOfflinePackages(): Flow<Map<String, OfflinePackage>>
    suspend fun resolveLocalPath(packageId: String, url: String): String?
    fun registerDownloadListener(downloadListener: DownloadListener)
}
