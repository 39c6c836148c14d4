/*
 * Forwards each overridden DrawableDelegate call to a replaceable delegate that may be null, and
 * returns fixed fallbacks when it is null. The setters for alpha, color filter and bounds pass the
 * value on first and then record it in this wrapper.
 */
package app.drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Rect
import android.graphics.drawable.Drawable
import androidx.annotation.IntRange

open class DrawableWrapper<T : DrawableDelegate?>(var delegate: T) : DrawableDelegate {
    /**
     * -1 marks that setAlpha has never run. That is why this range starts at -1, while setAlpha
     * itself accepts only 0 to 255.
     */
    @IntRange(from = -1, to = 255)
    private var alpha = -1
    private var colorFilter: ColorFilter? = null
    private var bounds: Rect? = null
    override fun setAlpha(@IntRange(from = 0, to = 255) alpha: Int) {
        this.delegate?.setAlpha(alpha)
        this.alpha = alpha
    }

    override fun drawChild(parent: Drawable, canvas: Canvas, index: Int): Boolean {
        return this.delegate?.drawChild(parent, canvas, index) ?: false
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        this.delegate?.setColorFilter(colorFilter)
        this.colorFilter = colorFilter
    }

    /**
     * With no delegate this returns 0, the value of PixelFormat.UNKNOWN.
     */
    override fun getOpacity(): Int {
        return this.delegate?.getOpacity() ?: 0
    }

    override fun getChangingConfigurations(): Int {
        return this.delegate?.getChangingConfigurations() ?: 0
    }

    /**
     * -1 is the Drawable convention for having no intrinsic size, and getIntrinsicHeight uses the
     * same fallback, whereas width and height fall back to 0.
     */
    override fun getIntrinsicWidth(): Int {
        return this.delegate?.getIntrinsicWidth() ?: -1
    }

    override fun setBounds(bounds: Rect) {
        this.delegate?.setBounds(bounds)
        this.bounds = bounds
    }

    override fun getLevelFor(level: Int): Int {
        return this.delegate?.getLevelFor(level) ?: 0
    }

    override fun clear() {
        this.delegate?.clear()
    }

    override fun height(): Int {
        return this.delegate?.height() ?: 0
    }

    override fun getIntrinsicHeight(): Int {
        return this.delegate?.getIntrinsicHeight() ?: -1
    }

    override fun setListener(listener: DrawableDelegate.DrawableCallback?) {
        this.delegate?.setListener(listener)
    }

    override fun getMinimumWidth(): Int {
        return this.delegate?.getMinimumWidth() ?: 0
    }

    override fun width(): Int {
        return this.delegate?.width() ?: 0
    }
}
