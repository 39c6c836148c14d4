/*
 * Parses a file into an SVGAVideoEntity for the given key.
 */
package com.opensource.svgaplayer.control

import com.opensource.svgaplayer.SVGAVideoEntity

import java.io.File

interface SvgaEntityDecoder {

    fun decode(key: String, file: File): SVGAVideoEntity
}
