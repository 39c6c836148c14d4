package network

import com.lanlatix.frame.base.RemoteFetcher
import com.lanlatix.frame.base.Result2
import report.ReportLogRequest
import okhttp3.OkHttpClient

interface NetworkService2 {
    fun reportLog(request: ReportLogRequest)

    /**
     * The result may be null and holds any type, so callers must handle null and cast.
     */
    suspend fun request(key: String, fetcher: RemoteFetcher): Result2<out Any>?
    fun getHttpClient(): OkHttpClient
}
