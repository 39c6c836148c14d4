/*
 * Declares the offline H5 package operations: configure once with initialize, observe status,
 * match, download and package-list flows, request manifest checks, match a URL to a local package,
 * and install one package version. In the implementation shown, initialize must run before any
 * other call.
 */
package com.lanlatix.frame.cynerix

import app.cynerix.cache.OfflinePackage
import app.cynerix.cache.OfflinePackageEntity
import app.cynerix.cache.OfflineH5Result
import app.cynerix.cache.UpdateResult
import kotlinx.coroutines.flow.Flow
import app.config5.AppConfig

interface OfflineH5Controller {
    /**
     * 初始化配置
     */
    fun initialize(config: AppConfig)

    fun getOfflineWebConfig(): AppConfig?

    fun setMaxStorageSize(maxStorageSize: Long)

    /**
     * 监听下载状态
     */
    fun getDownloadStatusFlow(): Flow<Map<String, OfflinePackage>>

    /**
     * 监听匹配结果
     */
    fun getMatchResultFlow(): Flow<OfflineH5Result>

    /**
     * 监听下载进度
     */
    fun getDownloadProgressFlow(): Flow<Map<String, OfflinePackage>>

    fun getStatusFlow(): Flow<UpdateResult>

    fun getOfflinePackageListFlow(): Flow<List<OfflinePackageEntity>>

    fun requestSniff(ignoreIntervalLimit: Boolean)

    /**
     * The callback receives the result of matching url against the loaded manifest, and it runs
     * before that result is emitted on the match-result flow.
     */
    fun matchOfflinePackage(
        url: String,
        matchResultCallback: (OfflineH5Result) -> Unit
    )

    /**
     * 安装离线包
     */
    fun installPackage(packageId: String, version: String)
}
