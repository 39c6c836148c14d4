/*
 * Describes one SVGA load: a Uri classified once at construction as network, asset, file or
 * unknown, plus a mutable context id, decode mode and cache flag.
 */
package com.opensource.svgaplayer.control

import svga.support.UriHelper

import android.net.Uri

import com.opensource.svgaplayer.datasource.SourceUriType

class SvgaRequest(
    val uri: Uri
) {
    var contextId = 0

    var decodeMode = 0

    /** Whether the parsed entity is kept in the memory cache. */
    var shouldCache = true

    var uriType: SourceUriType = SourceUriType.SOURCE_TYPE_UNKNOWN
        /**
         * Only the class can change it; init sets it from the constructor's uri.
         */
        private set

    init {
        // Calling resolveUriType later returns a type but does not update uriType.
        uriType = resolveUriType(uri)
    }

    fun resolveUriType(uri: Uri): SourceUriType {
        // Checks run in order and the first match wins; a Uri that matches none gives
        // SOURCE_TYPE_UNKNOWN.
        return when {
            UriHelper.instance.isNetworkUri(uri) -> SourceUriType.SOURCE_TYPE_NETWORK
            UriHelper.instance.isAssetUri(uri) -> SourceUriType.SOURCE_TYPE_LOCAL_ASSET
            UriHelper.instance.isFileUri(uri) -> SourceUriType.SOURCE_TYPE_LOCAL_FILE
            else -> SourceUriType.SOURCE_TYPE_UNKNOWN
        }
    }

    override fun toString(): String {
        return "SvgaRequest(uri:$uri, uriType:$uriType, contextId:$contextId)"
    }
}
