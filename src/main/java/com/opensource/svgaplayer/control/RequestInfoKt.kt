/*
 * Maps a request to a cache key of its URI string and context id; a null request stays null.
 */
package com.opensource.svgaplayer.control

internal fun SvgaRequest?.toSourceInfo() = this?.run { SvgaMemoryCacheKey(uri.toString(), contextId) }
