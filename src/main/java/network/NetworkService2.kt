package network

import com.lanlatix.frame.base.RemoteFetcher
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.download.downloader.Downloader
import report.ReportLogRequest
import okhttp3.OkHttpClient

/**
 * What the download service needs from the app: the HTTP client files are fetched with, the
 * downloaders, where a finished download's traffic is reported, and the asset store a fetched
 * file is saved through (the fetcher writes it to the path it is given).
 */
interface NetworkService2 {
    val httpClient: OkHttpClient

    val downloaders: List<Downloader>

    fun reportLog(request: ReportLogRequest)

    suspend fun downloadAsset(name: String, fetcher: RemoteFetcher): Result2<out Any>
}
