package webasset

import android.webkit.WebResourceResponse

/**
 * Serves WebView requests from local files: a [RequestHandler] answers each path it is given.
 */
class AssetLoader {

    fun interface RequestHandler {
        fun handle(path: String): WebResourceResponse?
    }
}
