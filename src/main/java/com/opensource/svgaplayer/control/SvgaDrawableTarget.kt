/*
 * Receives an SVGADrawable to show; implementers must also accept null.
 */
package com.opensource.svgaplayer.control

import com.opensource.svgaplayer.SVGADrawable

interface SvgaDrawableTarget {

    fun setSvgaDrawable(svgaDrawable: SVGADrawable?)
}
