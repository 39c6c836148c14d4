/*
 * Serves this module's network needs by handing off to shared app services. The HTTP client comes
 * from the App singleton's network service, and the single HttpDownloader is built on that client.
 * Traffic reports are copied into a TRAFFIC stat event. Cache-or-fetch requests are passed to the
 * storage service's file store.
 */
package app.network.storage

import com.lanlatix.frame.base.RemoteFetcher
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.download.downloader.Downloader
import com.lanlatix.frame.download.downloader.HttpDownloader
import com.lanlatix.frame.network.stat.NetMonitorStatEvent
import com.lanlatix.frame.storageService
import com.lanlatix.weparty.App
import network.NetworkService2
import okhttp3.OkHttpClient
import report.ReportLogRequest

/**
 * 复用 App 单例提供的 OkHttpClient 与 storage service 自身的资源仓库。
 */
class StorageAssetRepository : NetworkService2 {

    /**
     * A getter, so the App singleton is read again on every access rather than once.
     */
    override val httpClient: OkHttpClient get() = App.instance.networkService.getRaw()

    /**
     * This reads httpClient once, at construction, so the App network service must already be set
     * up when this repository is created.
     */
    val downloaders: List<Downloader> = listOf(
        HttpDownloader(httpClient)
    )

    /**
     * Each field of the request is copied across one to one, and the event is reported at once
     * with no batching here.
     */
    override fun reportLog(data: ReportLogRequest) {
        val stat = NetMonitorStatEvent(NetMonitorStatEvent.Action.TRAFFIC).apply {
            this.uri.setValue(data.uri)
            this.host.setValue(data.host)
            this.amount.setValue(data.amount)
            this.duration.setValue(data.duration)
            this.protocol.setValue(data.protocol)
            this.newVersion.setValue(data.newVersion)
            this.xAmzCfId.setValue(data.xAmzCfId)
        }
        stat.report()
    }

    override suspend fun cacheOrFetch(name: String, fetcher: RemoteFetcher): Result2<out Any> {
        // Whatever saveFile returns, success or failure, is passed straight back to the caller.
        return storageService.getStorageFile().saveFile(name, fetcher)
    }
}
