package app.drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Rect
import android.graphics.drawable.Drawable

/**
 * What a drawable hands its drawing and sizing to (DrawableWrapper forwards each call): draws the child
 * at an index into the parent's canvas and answers the drawable's size, opacity and level queries.
 */
interface DrawableDelegate {
    /** The listener a drawable registers on its delegate. */
    interface DrawableCallback

    fun setAlpha(alpha: Int)
    fun drawChild(parent: Drawable, canvas: Canvas, index: Int): Boolean
    fun setColorFilter(colorFilter: ColorFilter?)
    fun getOpacity(): Int
    fun getChangingConfigurations(): Int
    fun getIntrinsicWidth(): Int
    fun getIntrinsicHeight(): Int
    fun getMinimumWidth(): Int
    fun setBounds(bounds: Rect)
    fun getLevelFor(level: Int): Int
    fun clear()
    fun width(): Int
    fun height(): Int
    fun setListener(listener: DrawableCallback?)
}
