/*
 * Defines the storage contract for offline H5 packages: root, manifest and packages paths, loading
 * and saving the manifest and per-version package configs, building file paths and URLs inside a
 * package, deleting directories or prefixed files, and recording version, URL and cache limit.
 * Loading, saving, deleting and activation suspend; path builders and setters do not.
 */
package com.lanlatix.frame.cynerix.storage

import app.cynerix.cache.OfflinePackageConfig
import app.cynerix.cache.OfflineH5Manifest
import app.cynerix.cache.OfflinePackageEntity
import kotlinx.coroutines.flow.Flow
import java.io.File

/**
 * 说明 : 离线H5存储接口
 */
interface OfflineH5Storage {
    val offlineRootPath: String
    val storageRoot: String
    val manifestPath: String
    val packagesPath: String
    /**
     * One pair per version: a String alongside its config.
     */
    suspend fun getOrLoadAllVersion(packageName: String): List<Pair<String, OfflinePackageConfig>>
    suspend fun getOrLoadOfflinePackageConfig(packageName: String, version: String): OfflinePackageConfig?
    suspend fun loadOfflinePackageConfig(packageName: String): OfflinePackageConfig?
    fun getPackageRootPath(packageName: String): String
    fun getPackageInfoPath(packageVersionDir: String): String
    suspend fun loadLocalManifest(): OfflineH5Manifest?
    suspend fun saveManifest(rawManifest: File): Boolean
    fun getPackageDir(packageName: String): String
    fun buildFilePath(packageName: String, path: String): String
    fun resolveUrl(packageName: String, path: String): String
    suspend fun deleteDirectory(dirPath: String): Boolean
    suspend fun deleteFilesWithPrefix(inDirectory: String, prefix: String)
    fun savePackageVersion(packageName: String, version: String)
    fun setPackageUrl(packageName: String, url: String)
    fun setCacheLimit(size: Long)

    /**
     * 激活某个指定版本
     */
    suspend fun activeOfflinePackage(packageName: String, version: String)
    /**
     * Exposes package entities as a Flow of lists rather than a one-shot result.
     */
    fun observePackages(): Flow<List<OfflinePackageEntity>>
}
