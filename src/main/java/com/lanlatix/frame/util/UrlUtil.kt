package com.lanlatix.frame.util

import android.net.Uri
import java.net.URL

/**
 * Takes URLs apart. Text that doesn't parse gives an empty host and no parameters.
 */
object UrlUtil {

    /** The host of a URL; text without a scheme counts as a host. */
    fun getHost(url: String?): String {
        if (url.isNullOrEmpty()) return ""
        return Uri.parse(url).host ?: if (url.contains("/")) "" else url
    }

    /** The key a host is known by in the host groups: the host of the URL. */
    fun toHostKey(host: String): String = getHost(host)

    /** The host's last two labels, e.g. "example.com" for "m.www.example.com". */
    fun getDomain(url: String?): String {
        val labels = getHost(url).split('.')
        return if (labels.size <= 2) labels.joinToString(".") else labels.takeLast(2).joinToString(".")
    }

    /** Query parameters by name; a repeated name keeps its first value. */
    fun parseQueryParams(uri: Uri): Map<String, String> {
        if (uri.isOpaque) return emptyMap()
        val result = LinkedHashMap<String, String>()
        for (name in uri.queryParameterNames) {
            result[name] = uri.getQueryParameter(name) ?: ""
        }
        return result
    }

    fun parseParams(uri: Uri): Map<String, String> = parseQueryParams(uri)

    /** A URL object, or null when the text is not a URL. */
    fun parseUrl(url: String?): URL? = try {
        if (url.isNullOrEmpty()) null else URL(url)
    } catch (e: Exception) {
        null
    }

    fun resolveUrl(url: String?): URL? = parseUrl(url)

    /** The URL without query and fragment. */
    fun stripQuery(url: String): String = url.substringBefore('#').substringBefore('?')

    /** The URL without fragment and trailing slash, for comparing two loads of one page. */
    fun normalizeUrl(url: String): String = url.substringBefore('#').trimEnd('/')
}
