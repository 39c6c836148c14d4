/*
 * Reads a whole file from the application's assets and returns its bytes decoded as UTF-8; it
 * returns null instead of throwing when the asset cannot be opened or read.
 */
package com.lanlatix.frame.util

import java.io.IOException

object AssetReader {

    @JvmStatic
    fun readAssetText(filename: String): String? {
        return try {
            val inputStream = AppUtil.getAppContext().assets.open(filename)
            val buffer = ByteArray(inputStream.available())
            inputStream.read(buffer)
            inputStream.close()
            String(buffer, Charsets.UTF_8)
        } catch (ioe: IOException) {
            null
        }
    }
}
