/*
 * Exposes a single read-only value for available storage space.
 */
package com.lanlatix.frame.storage.file

interface StorageSpaceSource {
    val availableSpace: Long
}
