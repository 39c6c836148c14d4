package com.lanlatix.weparty.imageselect.cache

import android.graphics.Bitmap
import android.util.LruCache

/** Video cover frames by media uri, shared by the picker's and the upload list's items (bounded by bytes). */
val videoCoverCache = object : LruCache<String, Bitmap>(16 * 1024 * 1024) {
    override fun sizeOf(key: String, value: Bitmap): Int = value.byteCount
}
