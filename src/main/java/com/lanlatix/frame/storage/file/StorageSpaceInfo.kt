/*
 * Pairs total and available storage space values in one immutable holder.
 */
package com.lanlatix.frame.storage.file

data class StorageSpaceInfo(
    val totalSpace: Long,
    val availableSpace: Long
)
