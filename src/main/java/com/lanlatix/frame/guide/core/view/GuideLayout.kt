/*
 * Draws a full-screen dimming layer for one GuidePage and cuts transparent holes where the page's
 * highlights sit, outlining them with a dashed white stroke. The page's relative guides are
 * attached when the view joins a window and detached when it leaves. On ACTION_DOWN the touch is
 * matched against the highlight rectangles first. The page's flags then decide whether the touch
 * is consumed, sent to a highlight listener, passed to views beneath, or left to the normal click
 * handling that can dismiss the overlay.
 */
package com.lanlatix.frame.guide.core.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout

import com.lanlatix.frame.guide.core.highlight.HighLight
import com.lanlatix.frame.util.ScreenUtils

import guide.GuidePage

@SuppressLint("ViewConstructor")
class GuideLayout(val guidePage: GuidePage, context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attrs, defStyle) {

    companion object

    /**
     * Called from dismiss only after the view has been removed from its parent.
     */
    var onGuideLayoutDismissListener: OnGuideLayoutDismissListener? = null

    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * DST_OUT erases destination pixels wherever the shape is drawn, so filling a highlight shape
     * with this paint punches a see-through hole in the shadow colour.
     */
    private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
        style = Paint.Style.FILL
    }
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.style = Paint.Style.STROKE
        this.strokeWidth = ScreenUtils.dpToPx(2f).toFloat()
        this.pathEffect = DashPathEffect(floatArrayOf(ScreenUtils.dpToPx(5f).toFloat(), ScreenUtils.dpToPx(4f).toFloat()), 0f)
        this.strokeCap = Paint.Cap.ROUND // 设置线帽样式为圆形
        color = 0xFFFFFFFF.toInt()
    }
    /**
     * Reused on every draw pass so onDraw allocates no rectangle or path per frame.
     */
    private val highlightBounds: RectF = RectF()
    private val highlightPath = Path() // 用于虚线边框路径

    init {
        // ViewGroups skip onDraw by default; without this the shadow and highlights would never be
        // painted.
        setWillNotDraw(false)
        if (guidePage.isTouchable()) {
            // A click listener also makes the view clickable, so super.onTouchEvent consumes
            // touches outside highlights and dismisses on release.
            setOnClickListener {
                dismiss()
            }
        }
        if (guidePage.isDismissOnTouch()) {
            layoutDirection = LAYOUT_DIRECTION_LTR
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attachPages()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        detachPages()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The offscreen layer confines the DST_OUT holes to the shadow drawn here rather than to
        // pixels already on the canvas beneath; restoreToCount composites the finished layer back.
        val layerId = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        // 填充背景
        canvas.drawColor(guidePage.shadowColor)

        // 绘制高亮区域
        drawHighlights(canvas)
        canvas.restoreToCount(layerId)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                // Highlights are tested in list order, and the first one whose rectangle contains
                // the touch decides the outcome; a highlight whose rect is null is skipped.
                val boundsRect = guidePage.getHighLights()
                for (bound in boundsRect) {
                    val boundRect = bound.getHighlightRect(this)
                    if (boundRect != null && boundRect.contains(event.x, event.y)) {
                        // The overlay is removed before the highlight's listener runs, so that
                        // listener receives a view that is already detached.
                        if (guidePage.isOverlayVisible()) {
                            dismiss()
                        }
                        return if (guidePage.isCancelable()) {
                            bound.options?.clickListener?.onClick(this)
                            true
                        } else {
                            // 点击穿透到下层视图
                            bound.options?.passThroughClickListener?.onClick(this)
                            // Returning false on ACTION_DOWN means this view gets none of the
                            // gesture's later events, and the parent can offer the touch to views
                            // beneath.
                            false
                        }
                    }
                }
                // Outside every highlight, the touch is swallowed here when outside touches are
                // visible but no click listener was set, so nothing behind the overlay reacts.
                if (guidePage.isOutsideVisible() && !guidePage.isTouchable()) {
                    return true
                }
                // Only a DOWN that reaches super lets the matching UP fire the click listener; a
                // DOWN handled by a highlight above never dismisses through the click path.
                return super.onTouchEvent(event)
            }
            else -> return super.onTouchEvent(event)
        }
    }

    private fun attachPages() {
        // Clears earlier children first, so attaching to a window again starts from an empty
        // layout.
        removeAllViews()
        guidePage.relativeGuides.forEach { it.attach(this, 5f, guidePage.isDismissOnTouch()) }
    }

    private fun detachPages() {
        guidePage.relativeGuides.forEach { it.detach() }
    }

    private fun drawHighlights(canvas: Canvas) {
        guidePage.getHighLights().forEach { layout ->
            layout.options?.let {
                if (!it.isShowHighlight) {
                    // Skips only this highlight; the ones after it are still drawn.
                    return@forEach
                }
            }
            // Shapes other than ROUND_RECTANGLE and CIRCLE draw nothing, leaving the shadow solid
            // over that highlight.
            when (layout.shape) {
                HighLight.Shape.ROUND_RECTANGLE -> {
                    drawRoundRectHighlight(canvas, layout)
                }
                HighLight.Shape.CIRCLE -> {
                    drawCircleHighlight(canvas, layout)
                }
                else -> {}
            }
        }
    }

    // 绘制圆角矩形高亮
    private fun drawRoundRectHighlight(canvas: Canvas, highLight: HighLight) {
        val boundsRect = highLight.getHighlightRect(this) ?: return
        canvas.drawRoundRect(boundsRect, highLight.radius, highLight.radius, clearPaint)
        // The hole uses the exact rect, while the border uses a copy grown by 4dp per side; for a
        // 100x50 px rect at 2 px per dp, the border rect is 116x66 px.
        highlightBounds.set(boundsRect)
        val expand = -ScreenUtils.dpToPx(4f).toFloat()
        highlightBounds.inset(expand, expand) // 外扩
        if (highLight.options?.isShowBorder == true) {
            highlightPath.reset()
            highlightPath.addRoundRect(highlightBounds, highLight.radius, highLight.radius, Path.Direction.CCW)
            canvas.drawPath(highlightPath, borderPaint)
        }
    }

    // 绘制圆形高亮
    private fun drawCircleHighlight(canvas: Canvas, highLight: HighLight) {
        val boundsRect = highLight.getHighlightRect(this) ?: return
        val cx = boundsRect.centerX()
        val cy = boundsRect.centerY()
        // The radius comes from circleRadius, not from the rect; only the centre is taken from the
        // rect.
        val radius = highLight.circleRadius
        canvas.drawCircle(cx, cy, radius, clearPaint)
        // 绘制虚线圆形路径
        highlightPath.reset()
        val expand = ScreenUtils.dpToPx(4f)
        highlightPath.addCircle(cx, cy, radius + expand, Path.Direction.CCW)
        // Unlike the round rectangle, which needs isShowBorder, the circle always gets its dashed
        // border 4dp outside the hole.
        canvas.drawPath(highlightPath, borderPaint)
    }

    fun dismiss() {
        // A null parent means the view was already removed, so repeated calls neither throw nor
        // notify the listener twice.
        if (parent != null) {
            (parent as ViewGroup).removeView(this)
            onGuideLayoutDismissListener?.onDismiss(this)
        }
    }

    interface OnGuideLayoutDismissListener {
        fun onDismiss(guideLayout: GuideLayout)
    }
}
