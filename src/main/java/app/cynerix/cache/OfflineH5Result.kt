/*
 * Describes the outcome of matching a URL to an offline H5 package. A success carries the package
 * id, version, config, entry and package directories. It is either a primary match or a fallback
 * that also keeps originPackageVersion and a fallback reason. A failure keeps the URL, a required
 * reason and optional match and local failure reasons. Since the hierarchy is sealed, a when over
 * a result can cover Primary, Fallback and Failed without an else branch.
 */
package app.cynerix.cache

import com.lanlatix.frame.cynerix.stat.OfflineH5StatEvent

/**
 * Exactly three concrete cases exist: Success.Primary, Success.Fallback and Failed.
 */
sealed class OfflineH5Result {

    /**
     * Each case overrides this with a constructor property, so even a failure keeps its URL.
     */
    abstract val url: String

    /**
     * Sealed as well, so callers can read the package directories from Primary and Fallback alike.
     */
    sealed class Success : OfflineH5Result() {

        /**
         * url分析得到的资源包名
         */
        abstract val packageId: String

        /**
         * 该url对应的资源包版本
         */
        abstract val packageVersion: String

        /**
         * 离线包配置
         */
        abstract val offlinePackageConfig: OfflinePackageConfig

        /**
         * 离线包入口地址
         */
        abstract val mainEntry: String

        /**
         * 主资源包名和目录
         * ("目录名","目录路径")
         */
        abstract val mainPackageDir: Pair<String, String>

        /**
         * 其他依赖资源包名和目录
         * ("目录名","目录路径")
         */
        abstract val dependencyPackageDirs: List<Pair<String, String>>

        /**
         * Adds nothing beyond the shared success fields.
         */
        data class Primary(
            override val url: String,
            override val packageId: String,
            override val packageVersion: String,
            override val offlinePackageConfig: OfflinePackageConfig,
            override val mainEntry: String,
            override val mainPackageDir: Pair<String, String>,
            override val dependencyPackageDirs: List<Pair<String, String>>
        ) : Success()

        /**
         * Two extra fields follow the shared ones, and as a data class its equality includes them.
         */
        data class Fallback(
            override val url: String,
            override val packageId: String,
            override val packageVersion: String,
            override val offlinePackageConfig: OfflinePackageConfig,
            override val mainEntry: String,
            override val mainPackageDir: Pair<String, String>,
            override val dependencyPackageDirs: List<Pair<String, String>>,
            val originPackageVersion: String,
            val fallbackReason: OfflineH5StatEvent.Reason
        ) : Success()
    }

    /**
     * Only url and reason are required. The other fields default to null and are set only
     * when known.
     */
    data class Failed(
        override val url: String,
        /**
         * url分析得到的资源包名
         */
        val packageId: String? = null,
        /**
         * fallback模式下的版本号
         */
        val packageVersion: String? = null,
        val reason: OfflineH5StatEvent.Reason,
        val matchFailedReason: OfflineH5StatEvent.Reason? = null,
        val localFailedReason: OfflineH5StatEvent.Reason? = null
    ) : OfflineH5Result()
}
