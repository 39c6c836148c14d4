package offlineh5config

import app.config5.AppConfig
import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.download.DownloadController
import com.lanlatix.weparty.App
import com.lanlatix.weparty.debug.DebugPrefs
import com.lanlatix.weparty.network.NetworkHosts
import com.lanlatix.weparty.storage.file.FilePath
import okhttp3.OkHttpClient

/**
 * What App hands offlineH5Manager at start-up: the sniff file is fetched from the web host (outside
 * release from the server DebugPrefs.httpUrl names), packages download through App's download
 * service and its API client, and are kept under FilePath.cyneRix up to MAX_STORAGE_BYTES. Pages
 * reach the dependency packages under https://<envTag>/<appKey>/<package>/.
 */
class OfflineH5Listener : AppConfig {

    override val downloader: DownloadController get() = App.instance.downloadService

    override val baseUrl: String
        get() = if (AppBase.instance.isRelease) {
            "https://${NetworkHosts.webHosts[0]}/$SNIFF_PATH"
        } else DebugPrefs.httpUrl + SNIFF_PATH

    override val appKey: String get() = App.instance.packageName

    /** Storage limit of the installed packages (the manager reads it as its cache size). */
    override val versionCode: Long get() = MAX_STORAGE_BYTES

    /** Root directory of the installed packages (the manager reads it as its storage root). */
    override val channel: String get() = FilePath.cyneRix

    override val envTag: String get() = NetworkHosts.webHosts[0]

    override val httpClient: OkHttpClient get() = App.instance.networkService.getRaw()

    companion object {
        private const val SNIFF_PATH = "offline_h5/sniff.json"
        private const val MAX_STORAGE_BYTES = 200L * 1024 * 1024
    }
}
