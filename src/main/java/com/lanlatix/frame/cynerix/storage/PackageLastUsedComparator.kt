package com.lanlatix.frame.cynerix.storage

import collections.CollectionsUtil
import app.cynerix.cache.OfflinePackageEntity
import java.util.Comparator

/**
 * Orders packages by their config's lastUsedTime, delegating the comparison itself to
 * CollectionsUtil.
 */
class PackageLastUsedComparator : Comparator<OfflinePackageEntity> {
    override fun compare(
        o1: OfflinePackageEntity,
        o2: OfflinePackageEntity
    ): Int {
        return CollectionsUtil.compare(o1.offlinePackageConfig.lastUsedTime, o2.offlinePackageConfig.lastUsedTime)
    }
}
