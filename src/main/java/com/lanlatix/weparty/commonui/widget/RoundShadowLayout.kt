/*
 * A frame layout that reserves a border shadowRadius wide on every side and paints a soft rounded
 * shadow into that border as a bitmap background. It clips its children to a rounded rectangle
 * inside the border. onMeasure and onLayout add the border around the children, and onSizeChanged
 * builds a new shadow bitmap for each new size. dispatchDraw draws the children into an offscreen
 * layer, then erases everything outside the rounded rectangle. The radii and color come from the
 * RoundShadowLayout attributes and are fixed after construction.
 */
package com.lanlatix.weparty.commonui.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.widget.FrameLayout
import com.lanlatix.weparty.R

class RoundShadowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Eight values, an x and a y radius for each corner, all filled with roundRadius by
     * initRadius; the shadow path and the clip path share them.
     */
    private val cornerRadii = FloatArray(8)
    private var shadowRadius = 16f
    private var shadowColor = Color.parseColor("#0A000000")
    private var shadowDx = 0f
    private var shadowDy = 0f
    private var roundRadius = 16f

    private fun createShadowBitmap(
        width: Int,
        height: Int,
        radius: Float,
        dx: Float,
        dy: Float,
        color: Int
    ): Bitmap {
        val shadowBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(shadowBitmap)
        // This is the indexed-assignment form of RectF.set(left, top, right, bottom). The rect is
        // inset by radius on every side, then top and bottom are inset by dy and left and right by
        // dx. For example, 200x100 with radius 16 and no offsets gives (16, 16, 184, 84).
        shadowRect[radius, radius, width - radius] = height - radius
        shadowRect.top += dy
        shadowRect.bottom -= dy
        shadowRect.left += dx
        shadowRect.right -= dx

        shadowPaint.isAntiAlias = true
        shadowPaint.style = Paint.Style.FILL
        shadowPaint.color = color
        // 设置画笔阴影layer
        if (!isInEditMode) {
            shadowPaint.setShadowLayer(radius, dx, dy, color)
        }
        shadowPath.reset()
        shadowPath.addRoundRect(shadowRect, cornerRadii, Path.Direction.CW)
        canvas.drawPath(shadowPath, shadowPaint)
        return shadowBitmap
    }

    private fun drawShadowBackground(width: Int, height: Int) {
        val shadowBitmap =
            createShadowBitmap(width, height, shadowRadius, shadowDx, shadowDy, shadowColor)
        // This replaces any background set earlier, including one from XML.
        background = BitmapDrawable(resources, shadowBitmap)
    }


    /**
     * Every child is placed at the same top-left point, offset by the shadow border, its margins
     * and the padding, at its measured size; gravity is not applied.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val lp = child.layoutParams as MarginLayoutParams
            var lpHeight = child.measuredHeight
            var lpWidth = child.measuredWidth
            var childLeft = shadowRadius.toInt() + lp.leftMargin + paddingLeft
            var childTop: Int = shadowRadius.toInt() + lp.topMargin + paddingTop
            var childRight = childLeft + lpWidth
            var childBottom = childTop + lpHeight
            child.layout(childLeft, childTop, childRight, childBottom)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var maxWidth = 0
        var maxHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val lp = child.layoutParams
            measureChild(child,
                getChildMeasureSpec(
                    widthMeasureSpec - shadowRadius.toInt() * 2, 0, lp.width
                ),
                getChildMeasureSpec(
                    heightMeasureSpec - shadowRadius.toInt() * 2, 0, lp.height
                )
            )

            // 测量完child后，进行测量margin值
            val marginLayoutParams = child.layoutParams as MarginLayoutParams
            var childWidth = child.measuredWidth
            var childHeight = child.measuredHeight

            childWidth += marginLayoutParams.leftMargin + marginLayoutParams.rightMargin
            childHeight += marginLayoutParams.topMargin + marginLayoutParams.bottomMargin
            maxWidth = maxWidth.coerceAtLeast(childWidth)
            maxHeight = maxHeight.coerceAtLeast(childHeight)
        }

        // E.g. a 100px-wide child, no margins or padding, and shadow 16 gives 132 under
        // wrap_content; an exact size (match_parent or fixed) is kept as given.
        var measureWidth = maxWidth + paddingLeft + paddingRight + shadowRadius.toInt() * 2
        var measureHeight = maxHeight + paddingTop + paddingBottom + shadowRadius.toInt() * 2
        // 设置该RoundShadowLayout的宽高
        setMeasuredDimension(
            resolveSize(measureWidth, widthMeasureSpec),
            resolveSize(measureHeight, heightMeasureSpec)
        )
    }


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // With a zero size or no shadow radius, the background stays unchanged; otherwise a new
        // bitmap the size of the view is built on every size change.
        if (w > 0 && h > 0 && shadowRadius > 0) {
            drawShadowBackground(w, h)
        }
    }


    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        attrs?.let {
            context.obtainStyledAttributes(
                it,
                R.styleable.RoundShadowLayout
            ).apply {
                // The defaults of 16 are pixels, matching the field defaults, which also stay in
                // place when attrs is null.
                shadowRadius = getDimensionPixelSize(
                    R.styleable.RoundShadowLayout_shadow_radius, 16
                ).toFloat()
                shadowColor = getColor(
                    R.styleable.RoundShadowLayout_shadow_color,
                    Color.parseColor("#0A000000")
                )
                roundRadius = getDimensionPixelSize(
                    R.styleable.RoundShadowLayout_round_radius, 16
                ).toFloat()

            }.recycle()
        }
    }

    /**
     * Property initializers and init run in the order they appear, so this block must not use the
     * paints, paths and rects declared below it; it only touches the radii and color above.
     */
    init {
        initAttributes(context, attrs)
        initRadius()
    }

    private fun initRadius() {
        for (i in cornerRadii.indices) {
            cornerRadii[i] = roundRadius
        }
    }

    private val clearPaint = Paint()

    /**
     * 剪切路径裁剪
     */
    private val clipPath = Path()

    /**
     * 放置层的矩形
     */
    private val layerRect = RectF()

    /**
     * 绘制阴影的矩形
     */
    private val shadowRect = RectF()

    /**
     * 绘制阴影的路径
     */
    private val shadowPath = Path()

    /**
     * 绘制阴影的画笔
     */
    private val shadowPaint = Paint()


    override fun dispatchDraw(canvas: Canvas) {
        layerRect.set(
            shadowRadius,
            shadowRadius,
            width - shadowRadius,
            height - shadowRadius
        )
        // Children are drawn into an offscreen layer bounded by the inset rectangle, so the erase
        // that follows affects only their pixels and not the shadow background.
        canvas.saveLayer(layerRect, null, Canvas.ALL_SAVE_FLAG)
        super.dispatchDraw(canvas)
        clipPath.reset()
        clipPath.addRoundRect(layerRect, cornerRadii, Path.Direction.CW)
        drawClipMask(canvas)
        canvas.restore()
    }

    private fun drawClipMask(canvas: Canvas) {
        clearPaint.color = Color.WHITE
        clearPaint.isAntiAlias = true
        clearPaint.style = Paint.Style.FILL
        // DST_OUT with an opaque paint clears the destination pixels under the drawn path; the
        // white color matters only for its full alpha.
        clearPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
        // 绘制剪切区域外的区域
        val clip = Path()
        clip.addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
        // The full view rectangle minus the rounded clip path leaves the corners and the border,
        // which are the areas that get cleared.
        clip.op(clipPath, Path.Op.DIFFERENCE)
        canvas.drawPath(clip, clearPaint)
    }

}
