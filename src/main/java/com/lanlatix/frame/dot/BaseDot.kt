/*
 * Sealed root of the dot kinds, whose visible flag decides whether DotView shows or hides itself.
 */
package com.lanlatix.frame.dot

sealed class BaseDot(open var visible: Boolean)
