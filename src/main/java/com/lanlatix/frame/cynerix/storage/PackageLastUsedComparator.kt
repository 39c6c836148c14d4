/*
 * Sorts package entities with smaller lastUsedTime first.
 */
package com.lanlatix.frame.cynerix.storage

import app.cynerix.cache.OfflinePackageEntity
import java.util.Comparator

/**
 * Orders packages by their config's lastUsedTime.
 */
class PackageLastUsedComparator : Comparator<OfflinePackageEntity> {
    override fun compare(
        o1: OfflinePackageEntity,
        o2: OfflinePackageEntity
    ): Int {
        // compareValues ranks null lowest; times 5 and 9 return a negative value, so 5 sorts
        // first.
        return compareValues(o1.offlinePackageConfig.lastUsedTime, o2.offlinePackageConfig.lastUsedTime)
    }
}
