/*
 * Shows a list of strings on a turning drum. A pixel offset along the list decides which entry
 * sits at the centre, and onDraw places nearby entries on a circle, squashing and fading each by
 * the cosine of its angle. Drags move the offset directly. On release, the fling's end is rounded
 * to an entry and animated through computeScroll. settle then snaps to that entry, and select
 * tells the listener if the index changed.
 */
package com.lanlatix.weparty.commonui.widget.wheel

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.widget.OverScroller
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.roundToInt

/**
 * A vertical wheel of text entries drawn on a drum: the entry at the centre is the current one,
 * others shrink and fade with their distance. Drag or fling to turn it; it settles on an entry and
 * then tells the listener (view, old index, new index).
 */
class Wheel3DView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var entries: List<CharSequence> = emptyList()
    private var listener: ((Wheel3DView, Int, Int) -> Unit)? = null
    private var itemWidth = 0
    private val itemHeight = dp(40f)
    private val visibleItems = 5
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18f, resources.displayMetrics)
        color = Color.BLACK
    }
    private val scroller = OverScroller(context)
    private var velocityTracker: VelocityTracker? = null
    private var lastY = 0f
    /** Scroll offset in pixels; the current index is offset / itemHeight, rounded. */
    private var offset = 0f

    var currentIndex: Int = 0
        private set

    fun setEntries(entries: List<CharSequence>) {
        this.entries = entries
        // Keeps the current index if it still fits, otherwise clamps it to the last entry. For an
        // empty list the upper bound is coerced to 0, so the index becomes 0.
        val clamped = currentIndex.coerceIn(0, (entries.size - 1).coerceAtLeast(0))
        offset = clamped * itemHeight.toFloat()
        // The listener hears only when clamping changed the index, for example 7 to 4 when the
        // list shrinks to five entries.
        select(clamped)
        requestLayout()
        invalidate()
    }

    fun setCurrentIndex(index: Int, animate: Boolean = false) {
        if (entries.isEmpty()) return
        val target = index.coerceIn(0, entries.size - 1)
        // Stops any running fling or snap so it cannot overwrite the offset set here.
        scroller.forceFinished(true)
        if (animate) {
            // The animated path leaves select to settle, which computeScroll calls once the
            // scroller finishes.
            scroller.startScroll(0, offset.roundToInt(), 0, target * itemHeight - offset.roundToInt())
            postInvalidateOnAnimation()
        } else {
            offset = target * itemHeight.toFloat()
            select(target)
            invalidate()
        }
    }

    fun setItemWidth(width: Int) {
        itemWidth = width
        requestLayout()
    }

    fun setOnWheelChangedListener(listener: (view: Wheel3DView, oldIndex: Int, newIndex: Int) -> Unit) {
        this.listener = listener
    }

    private fun select(index: Int) {
        // Returns early for the same index, so a settle on the entry already shown does not call
        // the listener.
        if (index == currentIndex) return
        val old = currentIndex
        currentIndex = index
        listener?.invoke(this, old, index)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width fits the widest entry plus 24 dp, or itemWidth if that is larger. The height
        // is always five entries plus padding.
        val textWidth = entries.maxOfOrNull { paint.measureText(it, 0, it.length) }?.roundToInt() ?: 0
        val width = maxOf(itemWidth, textWidth + dp(24f))
        setMeasuredDimension(
            resolveSize(width + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(itemHeight * visibleItems + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (entries.isEmpty()) return
        val centerY = height / 2f
        val centerX = width / 2f
        // With 40 dp items the radius is 100 dp. An entry one item off centre is 0.4 rad away, so
        // it is drawn about 39 dp from the centre, squashed to 0.92 and faded to alpha 216.
        val radius = itemHeight * visibleItems / 2f
        // Starts one entry beyond half the visible count above the centre entry and covers eight
        // indices, so entries at the scrolled edges still draw. getOrNull skips indices outside
        // the list.
        val first = (offset / itemHeight).toInt() - visibleItems / 2 - 1
        for (i in first..first + visibleItems + 2) {
            val text = entries.getOrNull(i) ?: continue
            val distance = i * itemHeight - offset
            val angle = distance / radius
            // At a quarter turn or more the cosine is zero or negative, so those entries are not
            // drawn.
            if (abs(angle) >= Math.PI / 2) continue
            val scale = cos(angle.toDouble()).toFloat()
            val y = centerY + (radius * kotlin.math.sin(angle.toDouble())).toFloat()
            paint.alpha = (255 * scale * scale).roundToInt()
            canvas.save()
            canvas.scale(1f, scale, centerX, y)
            // Shifts the baseline by half of ascent plus descent so the glyphs are centred on y.
            canvas.drawText(text, 0, text.length, centerX, y - (paint.descent() + paint.ascent()) / 2, paint)
            canvas.restore()
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (entries.isEmpty()) return false
        val tracker = velocityTracker ?: VelocityTracker.obtain().also { velocityTracker = it }
        tracker.addMovement(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                scroller.forceFinished(true)
                lastY = event.y
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                // A finger moving up (smaller y) raises the offset toward later entries. The clamp
                // stops a drag at either end.
                offset = (offset + lastY - event.y).coerceIn(0f, maxOffset().toFloat())
                lastY = event.y
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                tracker.computeCurrentVelocity(1000)
                // The velocity is negated because a finger moving down heads toward smaller
                // offsets.
                scroller.fling(0, offset.roundToInt(), 0, -tracker.yVelocity.toInt(), 0, 0, 0, maxOffset())
                // Lands on an entry: the fling's end is rounded to the nearest item.
                val end = ((scroller.finalY.toFloat() / itemHeight).roundToInt() * itemHeight).coerceIn(0, maxOffset())
                // The fling serves only to predict where it would stop. It is replaced by a plain
                // scroll to that rounded end; for example, with 120 px items a finalY of 500
                // becomes 480.
                scroller.forceFinished(true)
                scroller.startScroll(0, offset.roundToInt(), 0, end - offset.roundToInt())
                tracker.recycle()
                velocityTracker = null
                if (scroller.isFinished) settle() else postInvalidateOnAnimation()
            }
        }
        return true
    }

    override fun computeScroll() {
        if (scroller.computeScrollOffset()) {
            offset = scroller.currY.toFloat()
            if (scroller.isFinished) settle() else postInvalidateOnAnimation()
            invalidate()
        }
    }

    private fun settle() {
        // Rounds to the nearest entry, so an offset of 130 with 120 px items snaps to index 1 at
        // offset 120.
        val index = (offset / itemHeight).roundToInt().coerceIn(0, entries.size - 1)
        offset = index * itemHeight.toFloat()
        invalidate()
        select(index)
    }

    /**
     * The offset of the last entry, which is 0 for an empty or one-entry list.
     */
    private fun maxOffset() = (entries.size - 1).coerceAtLeast(0) * itemHeight

    private fun dp(value: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics).roundToInt()
}
