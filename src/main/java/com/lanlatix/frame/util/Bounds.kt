package com.lanlatix.frame.util

/**
 * The constructor does not check that min values are at most max values.
 */
class Bounds(val minX: Int, val minY: Int, val maxX: Int, val maxY: Int)
