/*
 * Exposes one lazily created storage provider and lets callers replace its shared config before
 * first use.
 */
package com.lanlatix.frame

import com.lanlatix.frame.storage.StorageProvider
import app.storage.config.AppStorageConfig

val storageService: StorageProvider by lazy { StorageService() }

fun setConfig(config: AppStorageConfig) {
    StorageService.config = config
}
