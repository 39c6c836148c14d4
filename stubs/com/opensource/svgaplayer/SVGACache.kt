// Stand-in for SVGAPlayer's core cache helper (not served): the parser here keeps nothing of its
// own beyond the app's caches, so clearing has nothing to drop.
package com.opensource.svgaplayer

object SVGACache {
    fun clearCache() {}
}
