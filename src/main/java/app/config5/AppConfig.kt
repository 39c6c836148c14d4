/*
 * The host supplies the downloader, base URL, app key, version, channel, environment tag and
 * shared HTTP client.
 */
package app.config5

import com.lanlatix.frame.download.DownloadController
import okhttp3.OkHttpClient

interface AppConfig {

    val downloader: DownloadController

    val baseUrl: String

    val appKey: String

    val versionCode: Long

    val channel: String

    val envTag: String

    val httpClient: OkHttpClient
}
