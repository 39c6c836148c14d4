/*
 * Extension factories that turn a file, URI string, Uri or asset path into an SvgaRequest,
 * returning null instead when the input is null or empty.
 */
package com.opensource.svgaplayer.control

import android.net.Uri
import svga.support.UriHelper
import java.io.File

fun File?.fromFile(): SvgaRequest? {
  // A file that does not exist also yields null, so no request is built for a missing path.
  return if (this == null || !exists()) null else SvgaRequest(UriHelper.instance.fileToUri(this))
}

fun String?.fromUriString(): SvgaRequest? {
  return if (this.isNullOrEmpty()) null else SvgaRequest(Uri.parse(this))
}

fun Uri?.fromUri(): SvgaRequest? {
  return if (this == null) null else SvgaRequest(this)
}

fun String?.fromAssetPath(): SvgaRequest? {
  return if (this.isNullOrEmpty()) null else SvgaRequest(UriHelper.instance.assetUri(this))
}
