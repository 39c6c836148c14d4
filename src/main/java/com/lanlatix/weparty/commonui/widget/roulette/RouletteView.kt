/*
 * Draws a roulette wheel of equal pie segments, one per player, each filled with a radial gradient
 * and marked by an avatar disc two thirds of the way out along its bisector. setPlayers builds the
 * CommonResources list, cycling through the gradients, and then starts asynchronous avatar loads.
 * Their results land in avatarCache and trigger postInvalidate, and the bundled default avatar is
 * shown until they arrive. onSizeChanged sets the center and radius that onDraw and every draw
 * helper read. Drawing also stores each avatar centre in its CommonResources, which
 * getPlayerPosition returns. All drawing shares one Paint, so each helper either resets it or sets
 * the fields it needs.
 */
package com.lanlatix.weparty.commonui.widget.roulette

import roulette.CommonResources
import roulette.GradientStops
import roulette.PlayerData
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RadialGradient
import android.graphics.RectF
import android.graphics.Shader
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import com.facebook.imagepipeline.animated.base.AnimatedImageFrame
import app.commonui.resources.ResourceHelper
import app.image.callback.ReferenceHolderCallback
import app.reference.target.ReferenceTarget
import com.facebook.imagepipeline.image.CloseableStaticBitmap
import com.lanlatix.frame.image.imageService
import com.lanlatix.frame.util.ScreenUtils
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.ext.isGifFile
import com.facebook.imagepipeline.request.ImageRequestBuilder
import kotlinx.coroutines.launch
import com.facebook.common.executors.UiThreadImmediateExecutorService
import com.facebook.common.references.CloseableReference
import com.facebook.drawee.backends.pipeline.Fresco
import viewscope.viewScope
import kotlin.math.cos
import kotlin.math.sin

class RouletteView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * Half the horizontal content width, set in onSizeChanged; it stays 0 until that runs.
     */
    private var radius: Float = 0f
    private var paint = Paint()
    private var center = Point(0, 0)
    private val bounds = RectF()
    /**
     * Palette that setPlayers cycles over the players; each setPlayers call replaces it.
     */
    private var gradients = presetGradients
    private var players: MutableList<CommonResources> = mutableListOf()
    /**
     * Keyed by avatar URL. A key holding null, from a GIF with no usable first frame, still counts
     * as fetched, so fetchAvatars skips it and the default avatar is drawn.
     */
    private var avatarCache: HashMap<String, Bitmap?> = HashMap()
    /**
     * Decoded on first use in drawAvatar, as the fallback when there is no usable cached bitmap.
     */
    private val defaultFrameBitmap by lazy { BitmapFactory.decodeResource(resources, R.drawable.common_default_avatar_ic) }

    private companion object {
        /**
         * 默认渐变色数组
         */
        val presetGradients = listOf(
            GradientStops(
                listOf(Color.parseColor("#FFFFE6AD"), Color.parseColor("#FFFFBE2E")), listOf(0.0f, 1.0f)
            ), GradientStops(
                listOf(Color.parseColor("#FFFFD0AD"), Color.parseColor("#FFFF872E")), listOf(0.0f, 1.0f)
            ), GradientStops(
                listOf(Color.parseColor("#FFFFBDAD"), Color.parseColor("#FFFF3E2E")), listOf(0.0f, 1.0f)
            )
        )

        /**
         * Used by drawEmptyWheel when there are no players.
         */
        val defaultGradient = GradientStops(
            listOf(Color.parseColor("#FFFFE6AD"), Color.parseColor("#FFFFBE2E")), listOf(0.0f, 1.0f)
        )
        val innerBorderColor = ResourceHelper.getColor(R.color.roulette_inner_border)
        val outerBorderColor = ResourceHelper.getColor(R.color.roulette_outer_border)
        val innerBorderWidth = ScreenUtils.dpToPx(1f).toFloat()
        val outerBorderWidth = ScreenUtils.dpToPx(1f).toFloat()
        /**
         * Used by drawAvatar as the side length of each avatar square.
         */
        val pointerSize = ScreenUtils.dpToPx(40f).toFloat()
    }

    /**
     * Sweep of one segment, e.g. 120° for 3 players; returning 360 when empty keeps the division
     * defined.
     */
    private val eachPlayerDegree: Float
        get() = if (playerCount <= 0) 360f else 360f / playerCount

    private val playerCount: Int
        get() = players.size

    /**
     * Bisector angle of the player's segment, measured from the first segment edge without the
     * -90° start used by onDraw. With 4 players, index 1 gives 90 × 1.5 = 135. Returns null for an
     * unknown id.
     */
    fun getPlayerAngle(id: Long): Float? {
        val playerIndex = players.indexOfFirst { it.id == id }
        if (playerIndex == -1) return null
        return eachPlayerDegree * (playerIndex + 0.5f)
    }

    private fun toRadians(angle: Float): Double {
        return angle * Math.PI / 180
    }


    fun clearPlayers() {
        players.clear()
        invalidate()
    }

    /**
     * The gradient is centred on the translated origin, so it radiates from the wheel centre
     * across every wedge.
     */
    private fun drawSegment(canvas: Canvas?, i: Int, beginDegree: Float) {
        val gradient = players[i].gradient
        val radialGradient = RadialGradient(
            0f,
            0f,
            radius,
            gradient.colors.toIntArray(),
            gradient.stops.toFloatArray(),
            Shader.TileMode.CLAMP
        )
        paint.color = Color.WHITE
        paint.style = Paint.Style.FILL
        paint.shader = radialGradient
        paint.isAntiAlias = true

        canvas?.drawArc(bounds, beginDegree, eachPlayerDegree, true, paint)

        // A single player fills the whole circle, so there is no boundary to mark.
        if (playerCount <= 1) return

        // 画分割射线
        drawSpoke(canvas, beginDegree)
        drawSpoke(canvas, beginDegree + eachPlayerDegree)
    }

    /**
     * Results come back through GifFrameSubscriber on the UI-thread executor, so callback updates
     * avatarCache on the main thread.
     */
    fun getGifFirstFrameBitmap(url: String, callback: (Bitmap?) -> Unit) {
        viewScope().launch {
            val imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setProgressiveRenderingEnabled(true)
                .build()
            val imagePipeline = Fresco.getImagePipeline()

            val dataSource = imagePipeline.fetchDecodedImage(imageRequest, context)

            dataSource.subscribe(GifFrameSubscriber(callback, this@RouletteView), UiThreadImmediateExecutorService.getInstance())
        }
    }

    private fun drawEmptyWheel(canvas: Canvas?) {
        val gradient = RadialGradient(
            0f,
            0f,
            radius,
            defaultGradient.colors.toIntArray(),
            defaultGradient.stops.toFloatArray(),
            Shader.TileMode.CLAMP
        )
        paint.color = Color.WHITE
        paint.style = Paint.Style.FILL
        paint.shader = gradient
        paint.isAntiAlias = true

        canvas?.drawArc(bounds, 0f, 360f, true, paint)
    }

    /**
     * Places player i's avatar at two thirds of the radius along the segment bisector. With radius
     * 300 and 4 players, i = 0 starts at -90°, so the bisector is at -45° and the centre is
     * (141.4, -141.4) from the wheel centre.
     */
    private fun drawAvatar(canvas: Canvas?, i: Int, beginDegree: Float) {
        // 绘制圆形
        val halfSize = pointerSize / 2
        // 计算位置
        val angle = toRadians(beginDegree + eachPlayerDegree / 2f)
        val cos = cos(angle)
        val sin = sin(angle)

        val originX = (radius * 2 / 3 * cos).toFloat()
        val originY = (2 * radius / 3 * sin).toFloat()

        // Shifted by radius on both axes, i.e. relative to the top-left of the wheel's bounding
        // square; (441.4, 158.6) for the example above.
        players.getOrNull(i)?.position = PointF(originX + radius, radius + originY)

        val rect = RectF(
            originX - halfSize,
            originY - halfSize,
            originX + halfSize,
            originY + halfSize
        )

        // Uses the default avatar when the URL is not cached, maps to null, or its bitmap is
        // recycled.
        val frame = players.getOrNull(i)?.let {
            avatarCache[it.avatarUrl]
        }?.takeIf { !it.isRecycled } ?: defaultFrameBitmap

        canvas?.save()

        paint.reset()
        paint.isAntiAlias = true
        paint.color = Color.WHITE
        paint.style = Paint.Style.STROKE // 描边
        // 注意：stroke paint的线宽是以半径为起始计算，所以总线宽=strokeWidth/2 + strokeWidth/2
        paint.strokeWidth = ScreenUtils.dpToPx(2f).toFloat()
        // White ring on the avatar's edge; the masked avatar drawn afterwards covers the inner
        // half of the stroke.
        canvas?.drawCircle(rect.centerX(), rect.centerY(), halfSize, paint)

        paint.reset()
        paint.isAntiAlias = true
        // Offscreen layer bounded by the avatar square, so SRC_IN composites only against the mask
        // drawn into it.
        val saveLayer = canvas?.saveLayer(
            rect.left,
            rect.top,
            rect.right,
            rect.bottom, paint, Canvas.ALL_SAVE_FLAG
        )
        // The corner radius is the wheel radius, far beyond half the avatar side, so the mask
        // becomes the square's inscribed circle.
        canvas?.drawRoundRect(RectF(rect), radius, radius, paint)
        // 设置SRC_IN模式，只在圆角矩形区域内绘制头像
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)

        // 在画布上画头像
        if (frame != null) {
            canvas?.drawBitmap(
                frame, null, RectF(rect), paint
            )
        }
        // 记得清空Xfermode
        paint.xfermode = null
        // Popping the layer composites the masked avatar onto the wheel.
        if (saveLayer != null) {
            canvas?.restoreToCount(saveLayer)
        }

        // Balances the save() made before the ring was drawn.
        canvas?.restore()
    }

    fun getPlayerPosition(id: Long): PointF? {
        return players.firstOrNull { it.id == id }?.position
    }

    fun getPlayerIds(): List<Long> {
        return players.map { it.id }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // With the cache emptied, the next fetchAvatars call loads every avatar again.
        avatarCache.clear()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // 移动到中心
        val translateX = center.x.toFloat()
        val translateY = center.y.toFloat()
        canvas.translate(translateX, translateY)
        bounds.set(-radius, -radius, radius, radius)

        if (players.size == 0) {
            drawEmptyWheel(canvas)
            return
        }

        val playerCount = playerCount
        // In Android's clockwise angles, -90° is twelve o'clock, so the first segment starts at
        // the top.
        var beginDegree = -90f

        repeat(playerCount) {
            drawSegment(canvas, it, beginDegree)
            drawAvatar(canvas, it, beginDegree)

            // 开始角度偏移
            beginDegree += eachPlayerDegree
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        center.x = w / 2
        center.y = h / 2
        // Only horizontal padding is subtracted, while center uses the full size. For example, w =
        // 600 with 20 px padding on each side gives center x 300 and radius 280.
        radius = ((width - paddingLeft - paddingRight) / 2).toFloat()
    }

    /**
     * 射线
     */
    private fun drawSpoke(canvas: Canvas?, beginDegree: Float) {
        // Draws a boundary from the centre to the rim at beginDegree as two stacked strokes, then
        // outlines the rim.
        val angle = toRadians(beginDegree)
        val cos = cos(angle)
        val sin = sin(angle)
        val x = radius * cos
        val y = radius * sin

        paint.reset()
        /*
        总线宽设计为：newStrokeWidth = 2*innerBorderWidth + 2*outerBorderWidth
         */
        paint.style
        paint.color = innerBorderColor
        paint.isAntiAlias = true
        // Wide bottom stroke in innerBorderColor: 2·inner + 2·outer, which is 4 dp with the 1 dp
        // widths.
        paint.strokeWidth = innerBorderWidth * 2 + outerBorderWidth * 2
        // 画外圈，从圆心往外画
        canvas?.drawLine(0f, 0f, x.toFloat(), y.toFloat(), paint)

        paint.reset()
        // 画内圈
        paint.color = outerBorderColor
        paint.isAntiAlias = true
        // A 2 dp stroke laid over the first, leaving a 1 dp strip of innerBorderColor on each
        // side.
        paint.strokeWidth = innerBorderWidth * 2
        // 从圆心往外画
        canvas?.drawLine(0f, 0f, x.toFloat(), y.toFloat(), paint)

        paint.reset()
        // 画外圈线框
        paint.color = innerBorderColor
        paint.isAntiAlias = true
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = outerBorderWidth
        // Rim outline inset by outerBorderWidth; it is drawn again on every spoke call, twice per
        // segment when there are several players.
        canvas?.drawCircle(0f, 0f, radius - outerBorderWidth, paint)
    }

    /**
     * 加载头像
     */
    private fun fetchAvatars() {
        // 预加载图片资源
        for (player in players) {
            // URLs already present, even with a null value, are not requested again.
            if (avatarCache.containsKey(player.avatarUrl)) continue
            if (!player.avatarUrl.isGifFile()) {
                val avatarUrl = player.avatarUrl
                // postInvalidate is used because it may be called from any thread.
                imageService.setImageListener(avatarUrl, object : ReferenceHolderCallback {
                    override fun onReference(reference: CloseableReference<ReferenceTarget>) {
                        super.onReference(reference)
                        val target = reference.get()
                        if (target is CloseableStaticBitmap) {
                            avatarCache[avatarUrl] = target.underlyingBitmap
                            postInvalidate()
                        }
                    }
                })
            } else {
                val avatarUrl = player.avatarUrl
                // GIF avatars store their first frame, or null when no frame was available.
                getGifFirstFrameBitmap(avatarUrl) {
                    avatarCache[avatarUrl] = it
                    postInvalidate()
                }
            }
        }
    }

    /**
     * Renders into a new ARGB_8888 bitmap sized to the frame, so the result stays valid after the
     * image reference closes.
     */
    fun toBitmap(frame: AnimatedImageFrame): Bitmap {
        val bitmap = Bitmap.createBitmap(frame.width, frame.height, Bitmap.Config.ARGB_8888)
        frame.renderFrame(frame.width, frame.height, bitmap)
        return bitmap
    }

    /**
     * 设置玩家
     */
    fun setPlayers(players: List<PlayerData>, gradients: List<GradientStops>?) {
        // A null or empty list falls back to the preset gradients.
        this.gradients = gradients?.takeIf { it.isNotEmpty() } ?: presetGradients
        this.players.clear()

        // With 5 players and 3 gradients, the gradient indexes run 0, 1, 2, 0, 1.
        players.forEachIndexed { i, playerData ->
            val gradient = this.gradients[i % this.gradients.size]
            this.players.add(CommonResources(playerData.uid, playerData.avatarUrl, gradient))
        }
        // Only URLs that are not yet cached start a load.
        fetchAvatars()
        invalidate()
    }

    /**
     * 移除UID对应的玩家
     */
    fun removePlayer(uid: Long) {
        // Only the first match is removed; its avatarCache entry is kept.
        val player = players.firstOrNull { it.id == uid }
        if (player != null) {
            players.remove(player)
            invalidate()
        }
    }
}
