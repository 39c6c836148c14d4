/*
 * Maps a file path to "video", "image", "audio" or "other" by its extension, checked
 * case-insensitively against three fixed sets in that order.
 */
package com.lanlatix.weparty.imageselect.util

object FileTypeResolver {

    @JvmField
    val VIDEO_EXTENSIONS = setOf("mp4", "avi", "3gpp", "3gp", "mov", "mkv", "flv")
    @JvmField
    val IMAGE_EXTENSIONS = setOf("png", "jpeg", "gif", "jpg", "webp", "bmp", "heic", "heif")
    @JvmField
    val AUDIO_EXTENSIONS = setOf("mp3", "wav", "flac", "ogg", "aac", "m4a", "wma")

    fun getMediaType(path: String?): String {
        if (path == null) return "other"
        // With no dot the default is empty, so "clip" gives "other"; "a/b.MP4" gives "mp4" and so
        // "video"; "dir.v/file" gives "v/file", which matches no set.
        val suffix = path.substringAfterLast('.', "").takeIf { it.isNotEmpty() }
        return if (suffix == null) {
            "other"
        } else {
            val key = suffix.lowercase()
            when {
                VIDEO_EXTENSIONS.contains(key) -> "video"
                IMAGE_EXTENSIONS.contains(key) -> "image"
                AUDIO_EXTENSIONS.contains(key) -> "audio"
                else -> "other"
            }
        }
    }
}
