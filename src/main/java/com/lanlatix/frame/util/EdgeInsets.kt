/*
 * Immutable holder of four integer insets, one for each side.
 */
package com.lanlatix.frame.util

class EdgeInsets(val left: Int, val top: Int, val right: Int, val bottom: Int)
