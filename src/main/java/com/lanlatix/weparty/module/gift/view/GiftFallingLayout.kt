/*
 * Animates gift views falling down this FrameLayout along a random zigzag path and then,
 * optionally, flying to an end point while shrinking and fading. A caller adds a view through
 * startFallingFromLayout or startFallingView; the view is added hidden, a path is built from the
 * measured size, and a ValueAnimator walks that path with PathMeasure, placing the view's centre
 * on it each frame. GiftFallingListener shows the view when the fall starts and, when it ends,
 * either removes the view or hands it to flyToEndPosition. The size, speed and wave settings are
 * shared fields read by every fall, and fallingViews holds each caller tag's path.
 */
package com.lanlatix.weparty.module.gift.view

import android.animation.Animator
import android.animation.Animator.AnimatorListener
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.PointF
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import app.im.log.Logger
import com.lanlatix.frame.util.ScreenUtils
import com.lanlatix.frame.util.UiUtils
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.ext.setGone
import com.lanlatix.weparty.commonui.ext.setVisible
import kotlin.math.max
import kotlin.random.Random

class GiftFallingLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
): FrameLayout(context, attrs, defStyle) {

    companion object {

        /**
         * Defaults are converted from dp to pixels once, when the companion is initialised; every
         * size field below is in pixels, and fallingSpeed is in pixels per second.
         */
        val DEFAULT_FALLING_SPEED = ScreenUtils.dpToPx(280f)

        val DEFAULT_MIN_WAVE_SIZE = ScreenUtils.dpToPx(40f)

        val DEFAULT_MAX_WAVE_SIZE = ScreenUtils.dpToPx(80f)

        val DEFAULT_GIFT_WIDTH = ScreenUtils.dpToPx(90f)

        val DEFAULT_GIFT_HEIGHT = ScreenUtils.dpToPx(90f)

        private val DEFAULT_BOTTOM_LINE = ScreenUtils.dpToPx(100f)
    }

    /**
     * Links the fall animator to the next stage. It shows the view when falling begins, because
     * the view was added gone, and at the end either starts the fly-out or removes the view.
     * Android calls onAnimationEnd after a cancel as well, so a tapped gift still takes this
     * branch.
     */
    class GiftFallingListener constructor(
        private val giftView: View,
        private val flyToEnd: Boolean,
        private val layout: GiftFallingLayout,
        private val tag: String
    ) : AnimatorListener {

        override fun onAnimationStart(animation: Animator) = giftView.setVisible()

        override fun onAnimationEnd(animation: Animator) {
            if (flyToEnd) layout.flyToEndPosition(giftView, tag)
            else layout.removeView(giftView)
        }

        override fun onAnimationCancel(animation: Animator) = Unit

        override fun onAnimationRepeat(animation: Animator) = Unit
    }

    private var giftWidth = DEFAULT_GIFT_WIDTH

    private var giftHeight = DEFAULT_GIFT_HEIGHT

    private var fallingSpeed = DEFAULT_FALLING_SPEED

    /**
     * Number of waves the available height is split into; createFallingPath divides by it, so it
     * must not be zero.
     */
    private var waveCount = 10

    /**
     * minWaveSize must not exceed maxWaveSize, otherwise random() on the empty range throws.
     */
    private var minWaveSize = DEFAULT_MIN_WAVE_SIZE

    private var maxWaveSize = DEFAULT_MAX_WAVE_SIZE

    /**
     * Space kept free above the layout's bottom edge; the fall path ends this far up, plus half a
     * gift height.
     */
    private var bottomLine = DEFAULT_BOTTOM_LINE

    // 落下最终大小
    private var endSize = ScreenUtils.dpToPx(36f)

    /**
     * -1 means unset, and flyToEndPosition then picks a default position.
     */
    private var endX = -1

    private var endY = -1

    // tag to falling path
    private val fallingViews = mutableMapOf<String, FallingPath>()

    /**
     * Reads XML overrides of the defaults; the TypedArray is recycled once all values are read.
     */
    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.GiftFallingLayout)
        giftWidth =
            typedArray.getDimensionPixelSize(R.styleable.GiftFallingLayout_giftWidth, DEFAULT_GIFT_WIDTH)
        giftHeight =
            typedArray.getDimensionPixelSize(R.styleable.GiftFallingLayout_giftWidth, DEFAULT_GIFT_WIDTH)
        fallingSpeed = typedArray.getDimensionPixelSize(
            R.styleable.GiftFallingLayout_fallingSpeed,
            DEFAULT_FALLING_SPEED
        )
        waveCount = typedArray.getInteger(R.styleable.GiftFallingLayout_waveCount, waveCount)
        minWaveSize = typedArray.getDimensionPixelSize(
            R.styleable.GiftFallingLayout_minWaveSize,
            DEFAULT_MIN_WAVE_SIZE
        )
        maxWaveSize = typedArray.getDimensionPixelSize(
            R.styleable.GiftFallingLayout_maxWaveSize,
            DEFAULT_MAX_WAVE_SIZE
        )
        bottomLine = typedArray.getDimensionPixelSize(
            R.styleable.GiftFallingLayout_bottomLine,
            DEFAULT_BOTTOM_LINE
        )
        typedArray.recycle()
    }

    /**
     * Affects views added afterwards. Because each animation frame reads these fields, it also
     * changes the centring and clamping of gifts that are already falling.
     */
    fun setGiftSize(width: Int, height: Int) {
        giftWidth = width
        giftHeight = height
    }

    /**
     * A null argument leaves that setting unchanged. The values take effect on the next path
     * built, and fallingSpeed also sets the duration of later falls and fly-outs.
     */
    fun setFallingStyle(
        fallingSpeed: Int? = null,
        waveCount: Int? = null,
        minWaveSize: Int? = null,
        maxWaveSize: Int? = null,
        bottomLine: Int? = null
    ) {
        fallingSpeed?.let { this.fallingSpeed = it }
        waveCount?.let { this.waveCount = it }
        minWaveSize?.let { this.minWaveSize = it }
        maxWaveSize?.let { this.maxWaveSize = it }
        bottomLine?.let { this.bottomLine = it }
    }

    fun setEndSize(size: Int) {
        endSize = size
    }

    /**
     * Centre point the gift flies to, in this layout's coordinates; -1 for either value keeps its
     * default.
     */
    fun setEndPosition(x: Int, y: Int) {
        endX = x
        endY = y
    }

    /**
     * Only logs when the layout is detached. Otherwise the inflated view is passed to callBack
     * while it is still gone, so the caller can fill it before the fall makes it visible.
     */
    fun startFallingFromLayout(
        @LayoutRes layoutResId: Int, callBack: ((view: View) -> Unit)? = null, giftVieTag: String, flyToEnd: Boolean = true
    ) {
        if (!isAttachedToWindow) {
            Logger.warn("GiftFallingLayout", "startFalling return, for view is not attached to Window")
            return
        }
        val giftView = inflateGiftView(layoutResId)
        callBack?.invoke(giftView)
        startFalling(giftView, giftVieTag, flyToEnd)
    }

    /**
     * Same flow for a ready view; the view must have no parent, since addView throws otherwise.
     */
    fun startFallingView(
        giftView: View, callBack: ((view: View) -> Unit)? = null, giftVieTag: String, flyToEnd: Boolean = true
    ) {
        if (!isAttachedToWindow) {
            Logger.warn("GiftFallingLayout", "startFalling return, for view is not attached to Window")
            return
        }
        val view = addGiftView(giftView)
        callBack?.invoke(view)
        startFalling(view, giftVieTag, flyToEnd)
    }

    /**
     * Builds a path, stores it under tag (a repeated tag replaces the earlier entry) and animates
     * the distance along it from 0 to its length. The duration comes from the screen height, not
     * the path length: a 2400 px screen at 840 px/s gives 2.857 s, so 2857 ms however long the
     * zigzag is. If no path fits, the view stays added but gone.
     */
    private fun startFalling(giftView: View, tag: String, flyToEnd: Boolean) {
        val fallingPath = createFallingPath() ?: return
        fallingViews[tag] = fallingPath
        val pathMeasure = PathMeasure()
        pathMeasure.setPath(fallingPath.bezierPath, false)
        val pathLen = pathMeasure.length
        if (pathLen <= 0) return
        val fallingTime = ScreenUtils.getScreenHeight().toFloat() / fallingSpeed

        val animator = ValueAnimator.ofFloat(0f, pathLen).apply {
            duration = (fallingTime * 1000).toLong()
            interpolator = LinearInterpolator()
            addListener(
                GiftFallingListener(
                    giftView, flyToEnd, this@GiftFallingLayout,
                    tag
                )
            )
            addUpdateListener { animation ->
                val value = animation.animatedValue as? Float
                value?.let {
                    val xy = FloatArray(2)
                    // Turns the distance into a point on the path. The path holds gift centres, so
                    // half the gift size is subtracted to get the top-left corner.
                    pathMeasure.getPosTan(it, xy, null)
                    xy[0] -= giftWidth / 2
                    xy[1] -= giftHeight / 2
                    // keep the gift horizontally inside this layout
                    if (xy[0] < left) {
                        xy[0] = left.toFloat()
                    } else if (xy[0] + giftWidth > right) {
                        xy[0] = (right - giftWidth).toFloat()
                    }
                    giftView.x = xy[0]
                    giftView.y = xy[1]
                }
            }
            start()
        }

        // Tapping the gift cancels the fall; the listener's end callback then runs the fly-out or
        // removal from the current position.
        giftView.setOnClickListener {
            animator.cancel()
        }
    }

    /**
     * Inflated without a root, so addView supplies FrameLayout layout params and the cast below
     * holds. The size is then forced to giftWidth x giftHeight. Both callers pass no viewTag, so
     * the view's tag is set to null.
     */
    private fun inflateGiftView(@LayoutRes layoutResId: Int, viewTag: String? = null): View {
        val giftView = LayoutInflater.from(context).inflate(layoutResId, null, false)
        giftView.tag = viewTag
        addView(giftView)
        val layoutParams = giftView.layoutParams as LayoutParams
        layoutParams.width = giftWidth
        layoutParams.height = giftHeight
        giftView.layoutParams = layoutParams

        // Stays hidden until onAnimationStart, so the view is never seen at its starting position
        // before the first frame.
        giftView.setGone()

        return giftView
    }

    private fun addGiftView(giftView: View, viewTag: String? = null): View {
        giftView.tag = viewTag
        addView(giftView)
        val layoutParams = giftView.layoutParams as LayoutParams
        layoutParams.width = giftWidth
        layoutParams.height = giftHeight
        giftView.layoutParams = layoutParams

        giftView.setGone()

        return giftView
    }

    /**
     * Region for the gift centre. It runs half a gift in from each side, starts one gift height
     * above the top so the gift enters from off screen, and ends bottomLine plus half a gift above
     * the bottom. With width 1080, height 2000, gift 270 and bottomLine 300, this gives x 135..945
     * and y -270..1565.
     */
    private fun getAvailableArea(): Rect = Rect(
        giftWidth / 2, -giftHeight, measuredWidth - giftWidth / 2,
        measuredHeight - bottomLine - giftHeight / 2
    )

    private fun createFallingPath(): FallingPath? {
        val rect = getAvailableArea()
        // Returns null when the layout is narrower than one gift or not yet measured, because the
        // range is then empty.
        if (rect.left > rect.right || rect.top > rect.bottom) return null

        // Vertical step of one leg; each loop adds two legs, so the height is split into waveCount
        // waves. With integer division, height 1835 and waveCount 10 give 1835/10/2 = 91, so y
        // moves 182 per wave.
        val offsetX = rect.height() / waveCount / 2
        val path = Path()
        val sleepPath = Path()
        // Starts at a random x inside the area, at its top; path and sleepPath begin at the same
        // point.
        var x = (rect.left..rect.right).random()
        var y = rect.top
        sleepPath.moveTo(x.toFloat(), y.toFloat())
        path.moveTo(x.toFloat(), y.toFloat())
        // Stops once another full wave would pass rect.bottom, so the path can end short of the
        // bottom by up to one wave.
        while (y + offsetX * 2 <= rect.bottom) {
            // Each leg moves left or right by a random amount in minWaveSize..maxWaveSize, trimmed
            // so x stays inside rect. At x 900 with right 945, a step of +60 becomes 945-900 = 45;
            // at the edge itself the step is 0.
            val offsetLeft: Int = if (Random.nextBoolean()) {
                (minWaveSize..maxWaveSize).random().let {
                    if (x + it > rect.right) {
                        rect.right - x
                    } else {
                        it
                    }
                }
            } else {
                (-(minWaveSize..maxWaveSize).random()).let {
                    if (x + it < rect.left) {
                        rect.left - x
                    } else {
                        it
                    }
                }
            }
            x += offsetLeft
            y += offsetX
            path.lineTo(x.toFloat(), y.toFloat())

            // Second leg of the wave, chosen the same way from the new x.
            val offsetRight: Int = if (Random.nextBoolean()) {
                (minWaveSize..maxWaveSize).random().let {
                    if (x + it > rect.right) {
                        rect.right - x
                    } else {
                        it
                    }
                }
            } else {
                (-(minWaveSize..maxWaveSize).random()).let {
                    if (x + it < rect.left) {
                        rect.left - x
                    } else {
                        it
                    }
                }
            }
            x += offsetRight
            y += offsetX
            path.lineTo(x.toFloat(), y.toFloat())
            // Adds one quadratic curve per wave, relative to sleepPath's current point: the
            // control point is at (offsetLeft, offsetX) and the end at (offsetRight, 2*offsetX).
            sleepPath.rQuadTo((offsetLeft.toFloat()), offsetX.toFloat(), offsetRight.toFloat(), (offsetX * 2).toFloat())
        }
        return FallingPath(path, sleepPath)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
    }

    var strokePaint = Paint().apply {
        color = Color.CYAN
        style = Paint.Style.STROKE
        strokeWidth = 15f
    }

    var trailPaint = Paint().apply {
        color = Color.CYAN
        style = Paint.Style.STROKE
        strokeWidth = 15f
    }

    /**
     * Moves the gift's centre from where the fall left it to the end point while scaling it to
     * endSize. It then fades the gift out over 300 ms, and finally removes the view and its
     * fallingViews entry.
     */
    @SuppressLint("Recycle")
    private fun flyToEndPosition(giftView: View, tag: String) {
        // Default target when setEndPosition was not used: 34 dp in from the left edge on large
        // layouts, otherwise from the right edge; y defaults to 46 dp above the bottom.
        val xPos = when {
            endX != -1 -> endX
            ScreenUtils.isLargeLayout() -> ScreenUtils.dpToPx(34f)
            else -> measuredWidth - ScreenUtils.dpToPx(34f)
        }
        val yPos = if (endY != -1) endY else measuredHeight - ScreenUtils.dpToPx(46f)

        val animatorSet = AnimatorSet()
        // Duration uses fallingSpeed over the straight-line distance but never goes under 500 ms.
        // For example, 1680 px at 840 px/s gives 2000 ms, while 200 px gives 238 ms, which is
        // raised to 500.
        val time = max(
            500L,
            (UiUtils.distance(
                PointF(giftView.x, giftView.y),
                PointF(xPos.toFloat(), yPos.toFloat())
            ) / fallingSpeed * 1000).toLong()
        )
        // Targets subtract half the gift size because View.X and View.Y are the top-left corner.
        // Scaling uses the default centre pivot, so the centre lands on the end point.
        val objectAnimatorX =
            ObjectAnimator.ofFloat(giftView, View.X, giftView.x, (xPos - giftWidth / 2).toFloat())
                .apply {
                    duration = time
                }
        val objectAnimatorY =
            ObjectAnimator.ofFloat(giftView, View.Y, giftView.y, (yPos - giftHeight / 2).toFloat())
                .apply {
                    duration = time
                }
        // Scale factor is endSize over the gift size, e.g. 108 / 270 = 0.4.
        val objectAnimatorScalingX = ObjectAnimator.ofFloat(
            giftView,
            View.SCALE_X,
            1f,
            endSize.toFloat() / giftWidth
        ).apply {
            duration = time
        }
        val objectAnimatorScalingY = ObjectAnimator.ofFloat(
            giftView,
            View.SCALE_Y,
            1f,
            endSize.toFloat() / giftHeight
        ).apply {
            duration = time
        }
        val objectAnimatorAlpha = ObjectAnimator.ofFloat(giftView, View.ALPHA, 1f, 0f).apply {
            duration = 300
        }
        // Move and scale run together; the alpha fade starts only after they finish.
        animatorSet.play(objectAnimatorX)
            .with(objectAnimatorY).with(objectAnimatorScalingX).with(objectAnimatorScalingY)
            .before(objectAnimatorAlpha)
        animatorSet.addListener(object : AnimatorListener {
            override fun onAnimationStart(animation: Animator) = Unit

            override fun onAnimationEnd(animation: Animator) {
                this@GiftFallingLayout.removeView(giftView)
                fallingViews.remove(tag)
            }

            override fun onAnimationCancel(animation: Animator) = Unit

            override fun onAnimationRepeat(animation: Animator) = Unit
        })
        animatorSet.start()
    }
}
