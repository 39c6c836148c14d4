/*
 * Works out MIME types and charsets for WebView resources from OkHttp headers or URL extensions,
 * and builds per-game audio paths.
 */
package com.lanlatix.weparty.webview.util

import android.net.Uri
import android.webkit.MimeTypeMap
import com.lanlatix.frame.util.FileUtils
import com.lanlatix.weparty.storage.file.FilePath
import java.io.File
import java.nio.charset.Charset
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaTypeOrNull

private fun guessMimeFromPath(url: String, defaultType: String): String {
    return runCatching {
        val path = Uri.parse(url).path ?: return defaultType
        when {
            path.endsWith(".css") -> "text/css"
            path.endsWith(".js") -> "application/javascript"
            path.endsWith(".jpg")
                || path.endsWith(".gif")
                || path.endsWith(".png")
                || path.endsWith(".jpeg")
                || path.endsWith(".webp")
                || path.endsWith(".bmp")
                || path.endsWith(".ico") -> "image/*"
            path.endsWith(".json") -> "application/json"
            else -> defaultType
        }
    }.getOrDefault(defaultType)
}

/**
 * For gameId 7 this yields FilePath.cyneRix + "game-7/audio", with no separator added after the
 * prefix.
 */
fun getGameAudioDir(gameId: Int): String = "${FilePath.cyneRix}game-$gameId${File.separator}audio"

/**
 * @return 路径或基础文件名，路径优先
 */
fun resolveAudioPath(gameId: Int, name: String): String =
    "${getGameAudioDir(gameId)}${File.separator}$name"
        .let { if (FileUtils.pathExists(it)) it else name }

/**
 * Keeps only type/subtype, so "text/html; charset=utf-8" becomes "text/html"; missing headers or
 * an unparsable value give null.
 */
fun getMimeFromResponse(headers: Headers?): String? = runCatching {
    headers?.get("Content-Type")?.toMediaTypeOrNull()?.let { "${it.type}/${it.subtype}" }
}.getOrNull()

/**
 * 获取URL的MimeType
 * @param default 默认类型：text/html
 */
fun getMimeTypeOfUrl(_url: String, default: String = "text/html"): String {
    return _url
            // '@' 替换为 '_' 后再取扩展名
            .replace("@", "_")
            .run {
                runCatching {
                    MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(this))
                }.getOrNull() ?: guessMimeFromPath(this, default)
            }
}

/**
 * Given "text/html; charset=UTF-8" this returns "UTF-8". A missing header or charset parameter
 * yields default, which is the platform charset name.
 */
fun getCharsetFromHeaders(headers: Headers, default: String = Charset.defaultCharset().name()): String {
    return runCatching {
        headers.get("Content-Type")?.toMediaTypeOrNull()?.charset()?.toString()
    }.getOrNull() ?: default
}
