package com.lanlatix.frame.util

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.core.content.FileProvider
import java.io.File

/**
 * content:// Uris for the app's files, handed to other apps (share, camera, cropper) through the
 * FileProvider registered as "<package>.fileprovider". Null when the file lies outside the
 * provider's paths or no provider is registered.
 */
object FileUriProvider {

    fun getUriForFile(context: Context, file: File): Uri? = try {
        FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
    } catch (e: Exception) {
        Log.e("tag_file_uri", "getUriForFile failed, file:$file", e)
        null
    }

    fun toUri(context: Context, file: File): Uri? = getUriForFile(context, file)

    fun getFileUri(context: Context, file: File): Uri? = getUriForFile(context, file)

    fun getUri(context: Context, file: File): Uri? = getUriForFile(context, file)
}
