package offlineh5config

import app.config5.AppConfig
import app.config5.h5Environment
import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.download.DownloadController
import com.lanlatix.frame.download.DownloadService
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.App
import com.lanlatix.weparty.network.NetworkHosts
import com.lanlatix.weparty.storage.file.FilePath
import okhttp3.OkHttpClient

/**
 * The offline H5 settings App hands to offlineH5Manager: packages are stored under the offline package
 * directory of the current environment (at most [CACHE_LIMIT] bytes), files come through the app's
 * download service and network client, and the sniff file is read from the resource CDN under
 * /<environment>/<app key>/.
 */
class OfflineH5Listener : AppConfig {

    override val downloader: DownloadController
        get() = DownloadService.instance

    override val appKey: String
        get() = AppUtil.appContext.packageName

    override val envTag: String
        get() = h5Environment

    override val baseUrl: String
        get() = "https://${NetworkHosts.cdnHosts.last()}/$envTag/$appKey/sniff.json"

    /** Read by the manager as the storage limit. */
    override val versionCode: Long
        get() = CACHE_LIMIT

    /** Read by the manager as the storage root. */
    override val channel: String
        get() = if (AppBase.instance.isProdEnv) FilePath.offlineH5PackagePath else FilePath.offlineH5PackagePathTestEnv

    override val httpClient: OkHttpClient
        get() = App.instance.networkService.getRaw()

    companion object {
        const val CACHE_LIMIT = 200L * 1024 * 1024
    }
}
