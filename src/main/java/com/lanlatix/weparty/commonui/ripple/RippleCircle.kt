/*
 * One ripple ring's radius and alpha, updated in place while drawing.
 */
package com.lanlatix.weparty.commonui.ripple

data class RippleCircle(
    var radius: Float,
    var alpha: Int
)
