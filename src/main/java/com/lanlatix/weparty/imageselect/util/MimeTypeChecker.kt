/*
 * Classifies MIME strings: image and video are substring matches, GIF needs one of two exact
 * spellings, and null is always false.
 */
package com.lanlatix.weparty.imageselect.util

object MimeTypeChecker {

    fun isImage(mimeType: String?): Boolean {
        return mimeType?.contains("image") ?: false
    }

    fun isVideo(mimeType: String?): Boolean {
        return mimeType?.contains("video") ?: false
    }

    fun isGif(mimeType: String?): Boolean {
        return mimeType == "image/gif" || mimeType == "image/GIF"
    }
}
