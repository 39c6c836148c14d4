package app.uri

import android.net.Uri

/**
 * The context may be null, but a non-null Uri must always be returned.
 */
interface UriResolver {
    /**
     * Returns the [Uri] to use in place of [uri].
     */
    fun resolve(uri: Uri, context: Any?): Uri
}
