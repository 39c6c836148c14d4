/*
 * Holds an offline package stored on disk, with a lookup key and a combined disk size computed
 * once at construction.
 */
package app.cynerix.cache

import com.lanlatix.frame.util.FileUtils
import java.io.File

data class OfflinePackageEntity(
    val packageId: String,
    val version: String,
    val packageDirPath: String,
    val zipPath: String,
    val offlinePackageConfig: OfflinePackageConfig
) {

    val packageKey: String = buildPackageKey(packageId, version)
    /**
     * Sums both paths once when the object is built, so later file changes do not update it.
     */
    val totalSize = FileUtils.getFolderSize(File(packageDirPath)) + FileUtils.getFolderSize(File(zipPath))

    companion object {
        // For example, id "home" and version "1.2" give "home_1.2".
        fun buildPackageKey(packageId: String, version: String): String {
            return "${packageId}_$version"
        }
    }
}
