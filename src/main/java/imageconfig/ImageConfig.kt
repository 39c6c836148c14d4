package imageconfig

import android.content.Context
import android.net.Uri
import app.image.fetch.ImageFetchResultData
import okhttp3.OkHttpClient

/**
 * What the image service needs from the app: its context, the HTTP client images are fetched
 * with, the CDN address of a URL, and per-host resize templates ("${width}", "${height}" are
 * replaced) appended to a URL's query.
 */
interface ImageConfig {
    val context: Context
    val okHttpClient: OkHttpClient
    val resizeTemplates: HashMap<String, String>

    fun toCdnUrl(oldUrl: String): String

    /** Hears each finished fetch, for traffic stats. */
    fun reportTraffic(data: ImageFetchResultData)

    /** The url with its host's resize template in the query; unchanged when the host has none. */
    fun getResizedUrl(url: String, width: Int, height: Int): String {
        val template = resizeTemplates[Uri.parse(url).host ?: return url]
        if (template.isNullOrEmpty()) {
            return url
        }
        val query = template.replace("\${width}", width.toString()).replace("\${height}", height.toString())
        return url + (if (url.contains('?')) "&" else "?") + query
    }
}
