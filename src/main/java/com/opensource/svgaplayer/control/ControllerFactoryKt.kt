/*
 * Wraps the drawable target in a holder and binds the possibly null context to it before
 * returning.
 */
package com.opensource.svgaplayer.control

import android.content.Context

internal fun createController(context: Context?, svgaContainer: SvgaDrawableTarget): SvgaDraweeHolder =
    SvgaDraweeHolder(svgaContainer).apply { bindContext(context) }
