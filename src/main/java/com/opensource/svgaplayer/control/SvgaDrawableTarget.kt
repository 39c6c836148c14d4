package com.opensource.svgaplayer.control

import com.opensource.svgaplayer.SvgaDrawable

interface SvgaDrawableTarget {

    /**
     * The drawable is nullable, so implementations must accept null.
     */
    fun setSvgaDrawable(svgaDrawable: SvgaDrawable?)
}
