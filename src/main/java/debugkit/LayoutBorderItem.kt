package debugkit

import android.graphics.Rect

/**
 * One rectangle the layout-border overlay draws, in the overlay's coordinates, with the alpha (0..1) used when
 * the overlay fills its rectangles.
 */
class LayoutBorderItem(private val rect: Rect, private val alpha: Float = 1f) {
    fun rect(): Rect = rect

    fun alpha(): Float = alpha
}
