/*
 * Builds asset and res URIs and classifies URIs by exact scheme string; a null URI has a null
 * scheme, so every check returns false for it.
 */
package svga.support

import android.net.Uri
import android.provider.ContactsContract
import java.io.File

internal object UriHelper {
    val instance get() = this

    private val displayPhotoUri = Uri.withAppendedPath(ContactsContract.AUTHORITY_URI, "display_photo")

    fun assetUri(name: String): Uri = Uri.Builder().scheme("asset").path(name).build()

    fun resourceUri(resId: Int): Uri = Uri.Builder().scheme("res").path(resId.toString()).build()

    fun fileToUri(file: File?): Uri = Uri.fromFile(file)

    fun getScheme(uri: Uri?): String? = uri?.scheme

    fun isNetworkUri(uri: Uri?): Boolean {
        val scheme = getScheme(uri)
        // The comparison is case-sensitive, so a scheme written as HTTP does not count as a
        // network URI.
        return "https" == scheme || "http" == scheme
    }

    fun isAssetUri(uri: Uri?): Boolean = "asset" == getScheme(uri)

    fun isFileUri(uri: Uri?): Boolean = "file" == getScheme(uri)
}
