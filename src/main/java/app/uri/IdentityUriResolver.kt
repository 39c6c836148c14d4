package app.uri

import android.net.Uri

/**
 * Default resolver: returns the original uri unchanged.
 */
object IdentityUriResolver : UriResolver {
    /**
     * Ignores context and returns the same instance it was given.
     */
    override fun resolve(uri: Uri, context: Any?): Uri = uri
}
