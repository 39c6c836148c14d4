/*
 * Draws a circular decoration around an image: a border ring, a set of rings that move outward
 * from the image edge, and a pulse ring whose opacity fades in and out. startShow starts a
 * fade-in, and drawPulse advances it on each draw. When the fade-in ends, the moving rings start,
 * and drawRipple asks for a redraw every 10 ms while they exist. release opens a gap from the
 * centre of the rings, and once the gap covers them a fade-out runs and clearFlags puts every flag
 * back to idle. drawBounds and the rectangles, matrix and gradient derived from it are recomputed
 * in onBoundsChange.
 */
package com.lanlatix.weparty.commonui.imageview

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RadialGradient
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.Log
import android.widget.ImageView.ScaleType
import com.lanlatix.frame.util.postUiDelayed
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin

/**
 * width and height are returned as the intrinsic size and are also the source image size that
 * updateMatrix scales into imageRect; as a Runnable it only invalidates itself, so it can be
 * posted to a handler.
 */
class CircleDrawable(
    private val width: Int,
    private val height: Int
) : Drawable(), Runnable {

    private val fillPaint = Paint()
    /**
     * Shared by the pulse ring and the inner border stroke, so each draw sets its width and colour
     * again before using it.
     */
    private val strokePaint = Paint()

    // border
    private var borderEnabled = false
    private var borderColor = 0x1F1AE3ED
    /**
     * In pixels; it insets innerRect, rippleRect and imageRect, and sets the width of the stroke
     * border and of the gradient band.
     */
    private var innerBorderWidth = 0
    /**
     * Chooses the gradient-filled ring (outerBorderPaint) over the plain stroke of width
     * innerBorderWidth.
     */
    private var hasOuterBorder = false
    /**
     * Created lazily in updateOuterBorder, which runs from onBoundsChange; it carries ringShader.
     */
    private var outerBorderPaint: Paint? = null
    private var ringShader: RadialGradient? = null

    // scale
    private var scaleType = ScaleType.CENTER_CROP
    /**
     * Source rectangle that FIT_XY maps onto imageRect.
     */
    private val imageBounds = RectF(0f, 0f, width.toFloat(), height.toFloat())
    private val imageRect = RectF()
    private val imageMatrix = Matrix()
    /**
     * Copy of the bounds; its centre is the centre of every ring drawn.
     */
    private val drawBounds = RectF()
    private val innerRect = RectF()
    /**
     * The pulse ring is drawn on the circle inscribed in this rectangle.
     */
    private val rippleRect = RectF()

    // ripple
    private var active = false
    /**
     * Length in ms of the fade-out started by hideCircle.
     */
    private var hideDuration = 0L
    /**
     * Pulse alpha used while no fade is running: set to 1 when the fade-in ends and to 0 when the
     * fade-out ends.
     */
    private var fadeAlpha = 1f
    /**
     * Set by release and cleared by startShow or clearFlags; it makes startRippleAnimation skip
     * the rings.
     */
    private var released = false
    private var running = false
    private var ripple: RippleCircle? = null
    private var fadeAnimator: FadeAnimator? = null
    private var showDuration: Long = 0
    private var rippleDuration: Long = 0
    private var rippleColor = 0
    private var ringWidth: Float = 0f
    private var ringSpacing: Float = 0f
    private var strokeWidth = 0
    private var pulseColor = -3784032
    /**
     * Gates the faded pulse; true from startShow until the fade-out ends.
     */
    private var innerVisible = false

    /**
     * type 0 fades in and any other type fades out; it moves forward only when drawPulse calls
     * update, and each update invalidates again, so the fade drives itself through draw.
     */
    inner class FadeAnimator(private val duration: Long, private val type: Int) {

        private var startTime: Long = 0

        private var alpha = 0f

        private var running = false

        init {
            alpha = if (type == 0) 0f else 1f
        }

        fun isRunning(): Boolean {
            return running
        }

        fun update() {
            val offset = System.currentTimeMillis() - startTime
            if (type == 0) {
                if (offset > duration) {
                    alpha = 1.0f
                    fadeAlpha = 1.0f
                    // Makes the moving rings, or, if release came during the fade-in, goes
                    // straight to hideCircle.
                    startRipple()
                    running = false
                    return
                }
                // The angle is computed in Long arithmetic, so it is whole degrees; with duration
                // 300: offset 100 gives 90° and alpha 1, 200 gives 180° and 0, 300 gives 270° and
                // 1, so the pulse brightens, dims and brightens.
                alpha = abs(sin((270 * offset / duration * Math.PI / 180).toFloat()))
                invalidateSelf()
            } else {
                if (offset > duration) {
                    alpha = 0.0f
                    fadeAlpha = 0.0f
                    // Turns innerVisible off, so drawPulse then skips the pulse, or draws it
                    // opaque if borderEnabled.
                    clearFlags()
                    running = false
                    invalidateSelf()
                    return
                }
                // Goes from 1 at the start to 0 at 90°; with duration 400 and offset 200 the angle
                // is 45° and the alpha about 0.707.
                alpha = cos((90 * offset / duration * Math.PI / 180).toFloat())
                invalidateSelf()
            }
        }

        fun getAlpha(): Float {
            return alpha
        }

        fun start() {
            startTime = System.currentTimeMillis()
            running = true
            invalidateSelf()
        }
    }

    /**
     * Rings spaced `spacing` apart move outward by one spacing every `duration` ms, from
     * startRadius out to startRadius plus maxRadius, and grow more transparent with distance.
     */
    inner class RippleCircle(
        private val startRadius: Float,
        outerRadius: Float,
        private val strokeWidth: Float,
        private val spacing: Float,
        private val duration: Long,
        private val color: Int
    ) {

        private var startTime: Long = 0

        private var state = 0

        private val maxRadius: Float

        private val paint: Paint = Paint()

        private var releaseTime: Long = 0

        init {
            paint.style = Paint.Style.STROKE
            paint.isAntiAlias = true
            paint.color = color
            // maxRadius is how far a ring moves beyond startRadius, not an absolute radius.
            maxRadius = outerRadius - startRadius
        }

        private fun drawRing(canvas: Canvas, ratio: Float, radius: Float) {
            // ratio 0 gives alpha 255 and ratio 1 gives 0.
            paint.alpha = (255 * (1 - ratio)).toInt()
            paint.strokeWidth = strokeWidth
            canvas.drawCircle(drawBounds.centerX(), drawBounds.centerY(), radius, paint)
        }

        private fun isStarted(): Boolean {
            // startTime stays 0 until start, so draw shows nothing before then.
            return startTime > 0
        }

        fun start() {
            state = 0
            startTime = System.currentTimeMillis()
            invalidateSelf()
        }

        fun radiusFor(index: Int, offset: Float): Float {
            return offset + spacing * index
        }

        fun release() {
            state = 1
            releaseTime = System.currentTimeMillis()
        }

        fun draw(canvas: Canvas) {
            if (!isStarted()) return
            val time = System.currentTimeMillis()
            val offset = time - startTime
            // duration must be above zero, because a Long modulo by zero throws; with duration
            // 1000, spacing 20 and offset 2500: end 500, count 3, space 10, so the radii are 10,
            // 30 and 50.
            val end = offset % duration
            val count = ceil(offset.toFloat() / duration).toInt()
            val space = (end.toFloat() / duration) * spacing
            if (state == 0) {
                var i = 0
                while (i < count) {
                    val radius = radiusFor(i, space)
                    // Radii grow with the index, so the first ring past maxRadius ends the frame.
                    if (radius <= maxRadius) {
                        // Adding startRadius and half the stroke puts the ring's inner edge at
                        // startRadius plus radius.
                        drawRing(canvas, radius / maxRadius, radius + startRadius + strokeWidth / 2)
                        i++
                        continue
                    }
                    return
                }
                return
            }
            // After release, rings keep moving, but a gap opens from the centre at the same speed,
            // spacing per duration. Rings inside the gap are not drawn. Once the gap reaches
            // maxRadius, the pulse ring fades out.
            val start = (min(maxRadius / spacing, count.toFloat())).toInt()
            val spend = time - releaseTime
            // With duration 1000 and spacing 20, 500 ms after release the gap is 10, so rings with
            // radius 10 or more are still drawn.
            val gap = spend * spacing / duration
            if (gap >= maxRadius) {
                // hideCircle drops this ripple, so no more rings are drawn.
                hideCircle()
                return
            }
            var i = start
            while (i >= 0) {
                // the index is decremented before its ring is drawn
                i--
                val radius = radiusFor(i, space)
                // Rings go from the outermost inward; the first one inside the gap ends the frame.
                if (radius >= gap) {
                    drawRing(canvas, radius / maxRadius, radius + startRadius + strokeWidth / 2)
                    continue
                }
                return
            }
        }
    }

    init {
        imageBounds.set(0f, 0f, width.toFloat(), height.toFloat())
        fillPaint.style = Paint.Style.FILL
        fillPaint.isAntiAlias = true
        strokePaint.style = Paint.Style.STROKE
        strokePaint.isAntiAlias = true
    }

    fun isRunning(): Boolean {
        // True only between startShow and release.
        return running && !released
    }

    // pulse ring
    private fun drawPulse(canvas: Canvas) {
        // When it returns here, the fade animator is not advanced either.
        if (!borderEnabled && !innerVisible) return
        if (strokeWidth > 0) {
            strokePaint.strokeWidth = strokeWidth.toFloat()
            strokePaint.color = pulseColor
            if (innerVisible) {
                // animator exists
                if (fadeAnimator != null) {
                    if (fadeAnimator!!.isRunning()) {
                        // The alpha is read before update, so each frame shows the previous step's
                        // value.
                        strokePaint.alpha = (255 * fadeAnimator!!.getAlpha()).toInt()
                        // update alpha
                        fadeAnimator!!.update()
                    } else {
                        strokePaint.alpha = (255 * fadeAlpha).toInt()
                    }
                } else {
                    strokePaint.alpha = (255 * fadeAlpha).toInt()
                }
            } else {
                // Pulse shown only because the border is enabled: fully opaque.
                strokePaint.alpha = 255
            }
            canvas.drawCircle(
                rippleRect.centerX(), rippleRect.centerY(),
                min(rippleRect.width(), rippleRect.height()) / 2, strokePaint
            )
        } else if (innerVisible && fadeAnimator?.isRunning() == true) {
            // With no pulse stroke, the fade still advances so the ripple and fade-out proceed.
            fadeAnimator!!.update()
        }
    }

    /**
     * Fade-in length in ms, used by the next startShow.
     */
    fun setShowDuration(duration: Long): CircleDrawable {
        showDuration = duration
        return this
    }

    @Synchronized
    fun release() {
        // Only the first release after startShow does anything; repeated calls and calls before
        // startShow are ignored.
        if (!isRunning()) return
        released = true
        // If the rings do not exist yet because the fade-in is still running, released makes
        // startRippleAnimation hide them at once when the fade-in ends.
        stopAnimation()
    }

    /**
     * The chained assignments leave all four flags false.
     */
    private fun clearFlags() {
        active = false
        released = false
        running = released
        innerVisible = running
    }

    // scale type
    private fun checkScaleType(scaleType: ScaleType) {
        when (this.scaleType) {
            ScaleType.CENTER, ScaleType.CENTER_CROP, ScaleType.FIT_XY -> {}
            else -> {
                throw IllegalArgumentException("scaleType ${this.scaleType}, is not suport")
            }
        }
    }

    fun setHideDuration(duration: Long): CircleDrawable {
        hideDuration = duration
        return this
    }

    private fun drawOuterBorder(canvas: Canvas) {
        // active is true from startShow until the fade-out ends, so the border shows only during
        // that time.
        if (!active) return
        if (hasOuterBorder) {
            val paint = outerBorderPaint
            if (paint == null) {
                Log.e("CircleDrawable", "drawOuterBorder when outerBorderPaint is null, intercept.")
                return
            }
            canvas.save()
            val cx = drawBounds.centerX()
            val cy = drawBounds.centerY()
            // The gradient radius is smaller than this circle, and CLAMP fills the rest with the
            // last colour, which is fully transparent.
            val radius = min(drawBounds.width() / 2, drawBounds.height() / 2)
            canvas.drawCircle(cx, cy, radius, paint)
            canvas.restore()
        } else {
            // The stroke is centred on innerRect, which is inset by half its width, so it lies
            // inside the bounds.
            if (innerBorderWidth > 0) {
                strokePaint.strokeWidth = innerBorderWidth.toFloat()
                strokePaint.color = borderColor
                canvas.drawCircle(
                    innerRect.centerX(), innerRect.centerY(),
                    min(innerRect.width(), innerRect.height()) / 2, strokePaint
                )
            }
        }
    }

    fun setBorderEnabled(enabled: Boolean) {
        borderEnabled = enabled
    }

    fun setBorderColor(color: Int): CircleDrawable {
        borderColor = color
        return this
    }

    private fun updateOuterBorder() {
        if (!hasOuterBorder) return
        // Same RGB with alpha zero, so the gradient fades to a transparent version of the border
        // colour.
        val bg = borderColor and 0x00ffffff

        // innerBorderWidth / 2 is integer division.
        val radius = min(
            drawBounds.width() / 2,
            drawBounds.height() / 2
        ) - innerBorderWidth / 2

        if (radius > 0) {
            val cx = drawBounds.centerX()
            val cy = drawBounds.centerY()
            val colors = intArrayOf(bg, bg, borderColor, bg)
            // With 200×200 bounds and innerBorderWidth 10: radius 95, stops 0, 84.5/95≈0.889,
            // 85/95≈0.895 and 1, so the ring is sharp at 85 px and fades out by 95 px.
            val positions = floatArrayOf(
                0f, (radius.toFloat() - innerBorderWidth - 0.5f) / radius,
                (radius.toFloat() - innerBorderWidth) / radius, 1f
            )
            ringShader = RadialGradient(cx, cy, radius.toFloat(), colors, positions, Shader.TileMode.CLAMP)
        }

        // The paint is made once and reused; if radius is 0 or less, ringShader keeps its earlier
        // value.
        val paint = outerBorderPaint
            ?: Paint().also {
                outerBorderPaint = it
                it.style = Paint.Style.FILL_AND_STROKE
                it.isAntiAlias = true
                it.strokeWidth = 0f
            }
        paint.shader = ringShader
    }

    fun setRippleColor(color: Int): CircleDrawable {
        rippleColor = color
        return this
    }

    private fun startRippleAnimation() {
        if (!released) {
            // With imageRect 180 wide and strokeWidth 4, rings start at 94, just outside the pulse
            // stroke.
            val startRadius = strokeWidth + imageRect.width() / 2
            val outerRadius = ringWidth
            // The outer limit is half the bounds width minus ringWidth, and ringWidth is also the
            // ring stroke width; with 300 px bounds and ringWidth 6 the limit is 144, giving
            // maxRadius 50 with the start above.
            ripple = RippleCircle(
                startRadius,
                drawBounds.width() / 2 - outerRadius,
                outerRadius,
                ringSpacing, // 阴影间隔
                rippleDuration, // 移动间隔
                rippleColor
            )
            ripple!!.start()
            return
        }
        hideCircle()
    }

    fun setStrokeWidth(width: Int): CircleDrawable {
        strokeWidth = width
        return this
    }

    private fun drawRipple(canvas: Canvas) {
        if (ripple != null) {
            ripple!!.draw(canvas)
            // Hands a 10 ms delayed invalidateSelf to postUiDelayed on every frame that has rings,
            // which keeps the animation running until ripple becomes null.
            postUiDelayed({ invalidateSelf() }, 10L)
        }
    }

    /**
     * Drawn in this order, so the pulse ring sits on top of the moving rings and the border.
     */
    override fun draw(canvas: Canvas) {
        drawOuterBorder(canvas)
        drawRipple(canvas)
        drawPulse(canvas)
    }

    override fun getIntrinsicHeight(): Int {
        return height
    }

    override fun getIntrinsicWidth(): Int {
        return width
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        // The rectangles, matrix and gradient change only here, and the matrix also in
        // setScaleType, so width and border setters take effect at the next bounds change.
        drawBounds.set(bounds)
        updateMatrix()
        updateOuterBorder()
    }

    override fun run() {
        invalidateSelf()
    }

    fun setRingSpacing(ringSpacing: Float): CircleDrawable {
        this.ringSpacing = ringSpacing
        return this
    }

    /**
     * Empty, so alpha and colour filters set from outside have no effect on the paints.
     */
    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    private fun updateMatrix() {
        when (scaleType) {
            ScaleType.CENTER -> {
                innerRect.set(drawBounds)
                innerRect.inset((innerBorderWidth / 2).toFloat(), (innerBorderWidth / 2).toFloat())
                rippleRect.set(drawBounds)
                // With innerBorderWidth 10 and strokeWidth 4 the inset is 8, so the pulse stroke
                // covers 6 to 10 px from the edge and its inner edge meets imageRect.
                rippleRect.inset(
                    (innerBorderWidth - strokeWidth / 2).toFloat(),
                    (innerBorderWidth - strokeWidth / 2).toFloat()
                )

                imageRect.set(drawBounds)
                imageRect.inset(innerBorderWidth.toFloat(), innerBorderWidth.toFloat())
                imageMatrix.set(null)
                imageMatrix.setTranslate(
                    ((imageRect.width() - width) * 0.5f + 0.5f),
                    ((imageRect.height() - height) * 0.5f + 0.5f)
                )
            }

            ScaleType.CENTER_CROP -> {
                innerRect.set(drawBounds)
                innerRect.inset((innerBorderWidth / 2).toFloat(), (innerBorderWidth / 2).toFloat())
                rippleRect.set(drawBounds)
                rippleRect.inset(
                    (innerBorderWidth - strokeWidth / 2).toFloat(),
                    (innerBorderWidth - strokeWidth / 2).toFloat()
                )

                imageRect.set(drawBounds)
                imageRect.inset(innerBorderWidth.toFloat(), innerBorderWidth.toFloat())

                imageMatrix.set(null)
                var dx: Float
                var dy: Float
                var scale: Float

                // Compares aspect ratios by cross-multiplying: a 100×50 image in a 180×180
                // imageRect gives 18000 > 9000, so scale is 3.6 and dx is -90.
                if (width * imageRect.height() > imageRect.width() * height) {
                    scale = imageRect.height() / height
                    dx = (imageRect.width() - width * scale) * 0.5f
                    dy = 0f
                } else {
                    scale = imageRect.width() / width
                    dx = 0f
                    dy = (imageRect.height() - height * scale) * 0.5f
                }

                imageMatrix.setScale(scale, scale)
                // Adds 0.5 and truncates, so dx -90 becomes -89, then shifts by innerBorderWidth
                // to land inside the border.
                imageMatrix.postTranslate(((dx + 0.5f).toInt() + innerBorderWidth).toFloat(), ((dy + 0.5f).toInt() + innerBorderWidth).toFloat())
            }

            ScaleType.FIT_XY -> {
                innerRect.set(drawBounds)
                innerRect.inset((innerBorderWidth / 2).toFloat(), (innerBorderWidth / 2).toFloat())
                rippleRect.set(drawBounds)
                rippleRect.inset(
                    (innerBorderWidth - strokeWidth / 2).toFloat(),
                    (innerBorderWidth - strokeWidth / 2).toFloat()
                )

                imageRect.set(drawBounds)
                imageRect.inset(innerBorderWidth.toFloat(), innerBorderWidth.toFloat())

                imageMatrix.set(null)
                // Stretches imageBounds onto imageRect without keeping the aspect ratio.
                imageMatrix.setRectToRect(imageBounds, imageRect, Matrix.ScaleToFit.FILL)
            }

            else -> {
                // Only CENTER, CENTER_CROP and FIT_XY are handled; any other scaleType fails on
                // the next update.
                throw IllegalArgumentException("scaleType ${this.scaleType}, is not suport")
            }
        }
    }

    fun setRingWidth(ringWidth: Float): CircleDrawable {
        this.ringWidth = ringWidth
        return this
    }

    fun setPulseColor(color: Int): CircleDrawable {
        pulseColor = color
        return this
    }

    @Synchronized
    fun startShow() {
        // Ignored while already showing; after release, it starts the show again.
        if (isRunning()) return
        if (released && ripple != null) {
            // Drops the rings that are closing, so the new fade-in ends with a fresh set.
            ripple = null
        }
        fadeAnimator = FadeAnimator(showDuration, 0)
        fadeAnimator!!.start()
        active = true
        innerVisible = true
        running = true
        released = false
    }

    fun setScaleType(scaleType: ScaleType?): CircleDrawable {
        var st = scaleType
        if (st == null) {
            // null means FIT_XY.
            st = ScaleType.FIT_XY
        }

        checkScaleType(st)
        // The matrix is recomputed only when the type actually changes.
        if (this.scaleType != st) {
            this.scaleType = st
            updateMatrix()
        }
        return this
    }

    fun setInnerBorderWidth(width: Int): CircleDrawable {
        innerBorderWidth = width
        return this
    }

    fun setHasOuterBorder(hasBorder: Boolean): CircleDrawable {
        hasOuterBorder = hasBorder
        return this
    }

    private fun startRipple() {
        startRippleAnimation()
    }

    private fun hideCircle() {
        ripple = null
        // The fade-out is driven by drawPulse as innerVisible is still true; it ends in
        // clearFlags.
        fadeAnimator = FadeAnimator(hideDuration, 1)
        fadeAnimator!!.start()
    }

    private fun stopAnimation() {
        // ripple is null during the fade-in, so this may do nothing.
        ripple?.release()
    }

    fun setRippleDuration(duration: Long): CircleDrawable {
        rippleDuration = duration
        return this
    }

    companion object {

        fun create(width: Int, height: Int): CircleDrawable {
            return CircleDrawable(width, height)
        }

        /**
         * A BitmapDrawable returns its own bitmap; any other drawable is drawn into a new
         * ARGB_8888 bitmap.
         */
        fun toBitmap(drawable: Drawable): Bitmap? {
            if (drawable is BitmapDrawable) {
                return drawable.bitmap
            }
            // Intrinsic sizes of -1 or 0 are raised to 1.
            val w = max(1, drawable.intrinsicWidth)
            val h = max(1, drawable.intrinsicHeight)
            return try {
                val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                // This resets the drawable's bounds; for a CircleDrawable it triggers
                // onBoundsChange.
                drawable.setBounds(0, 0, canvas.width, canvas.height)
                drawable.draw(canvas)
                bitmap
            } catch (e: Exception) {
                // Any Exception while creating or drawing the bitmap gives null.
                null
            }
        }
    }
}
