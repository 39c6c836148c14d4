package network

import com.lanlatix.frame.base.RemoteFetcher
import com.lanlatix.frame.base.Result2
import report.ReportLogRequest
import okhttp3.OkHttpClient

/**
 * What the download service needs from the app: its HTTP client, a place to report each
 * download's traffic, and the asset store a finished file is saved through.
 */
interface NetworkService2 {
    val httpClient: OkHttpClient

    fun reportLog(data: ReportLogRequest)

    /**
     * The result holds any type, so callers must cast.
     */
    suspend fun cacheOrFetch(name: String, fetcher: RemoteFetcher): Result2<out Any>
}
