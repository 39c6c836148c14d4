/*
 * Resolves a MIME type for a URL. It first tries Android's extension table, then a suffix check on
 * the parsed path, and falls back to a caller-supplied default.
 */
package com.lanlatix.frame.cynerix.util

import android.net.Uri
import android.webkit.MimeTypeMap

fun getMimeType(url: String, default: String = "text/html"): String {
    // Both lookups use this altered string, so the path fallback sees "_" wherever the input had
    // "@".
    val lookupUrl = url.replace("@", "_")
    var type: String? = null
    runCatching {
        val extension = MimeTypeMap.getFileExtensionFromUrl(lookupUrl)
        type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
    }
    // A missing extension or a thrown exception leaves type null, which sends the URL to the path
    // check.
    return type ?: run { getMimeTypeByPath(lookupUrl, default) }
}

fun getMimeTypeByPath(url: String, default: String): String {
    var mimeType = default
    runCatching {
        val parse: String? = Uri.parse(url)?.path
        if (parse != null) {
            when {
                parse.endsWith(".css") -> {
                    mimeType = "text/css"
                }
                parse.endsWith(".js") -> {
                    mimeType = "application/javascript"
                }
                parse.endsWith(".jpg") || parse.endsWith(".gif") || parse.endsWith(".png") || parse.endsWith(".jpeg")
                        || parse.endsWith(".webp") || parse.endsWith(".bmp") || parse.endsWith(".ico") -> {
                    mimeType = "image/*"
                }
                parse.endsWith(".json") -> {
                    mimeType = "application/json"
                }
            }
        }
    }
    return mimeType
}
