package com.lanlatix.frame.util

/**
 * The constructor does not check that min values are at most max values.
 */
class Bounds(val minX: Int, val minY: Int, val maxX: Int, val maxY: Int)

/** A view's recorded padding: left, top, right, bottom as minX, minY, maxX, maxY. */
typealias PaddingBounds = Bounds

/** A view's recorded margins, laid out like [PaddingBounds]. */
typealias MarginBounds = Bounds
