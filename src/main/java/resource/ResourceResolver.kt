package resource

import android.content.ContentResolver
import android.net.Uri
import android.provider.OpenableColumns
import androidx.annotation.DrawableRes
import com.facebook.common.util.UriUtil
import java.io.File

/** Turns the Uris the image pipeline and pickers hand over into what the app's code reads. */
object ResourceResolver {

    /** The image pipeline's Uri of an app drawable ("res:///<id>"), which image views load like a url. */
    fun resolve(@DrawableRes resId: Int): Uri = UriUtil.getUriForResourceId(resId)

    /** The Uri as a URL string for the HTTP fetcher. */
    fun toUrl(uri: Uri): String = uri.toString()

    /**
     * A local path for a picked file: a file Uri gives its path; a content Uri is copied into
     * the app's cache under its display name. Null when it can't be read.
     */
    fun getFilePath(resolver: ContentResolver, uri: Uri): String? {
        if (uri.scheme == null || uri.scheme == ContentResolver.SCHEME_FILE) return uri.path
        return try {
            val name = resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
                if (it.moveToFirst()) it.getString(0) else null
            } ?: uri.lastPathSegment ?: return null
            val dir = File(com.lanlatix.frame.util.AppUtil.appContext.cacheDir, "picked").apply { mkdirs() }
            val target = File(dir, File(name).name)
            val input = resolver.openInputStream(uri) ?: return null
            input.use { src -> target.outputStream().use { src.copyTo(it) } }
            target.absolutePath
        } catch (e: Exception) {
            null
        }
    }
}
