/*
 * Turns one frame of a parsed SVGA animation into a list of per-layer SpriteEntry records and
 * prepares the scale transform for drawing it. buildFrameSprites takes entries from an object
 * pool, or creates new ones when the pool yields none; callers hand the list back through
 * recycleSprites after drawing so the entries can be reused. drawFitted only feeds the canvas
 * size, the video size and the scale type to scaleFitter, and it is open for subclasses to extend.
 */
package app.video.svga

import android.graphics.Canvas
import android.widget.ImageView
import com.opensource.svgaplayer.SVGAVideoEntity
import svgaframe.SpriteFrame
import svga.support.ImageScaleHelper
import svga.support.ObjectPool
import kotlin.math.max

/**
 * SVGA 绘制的基础实现：按帧收集需要绘制的图层数据，并计算画布的缩放变换。
 *
 * @property videoItem 视频解析实体
 */
internal open class SvgaSpriteProvider(private val videoItem: SVGAVideoEntity) {

    /**
     * Sprite Entry
     *
     * 通过对象池缓存复用
     *
     * @property layerName 标识 Sprite 属于哪一个图层
     * @property imageKey 图片资源的标识
     * @property frame 当前帧的动画信息，以及图形变换信息
     *
     */
    inner class SpriteEntry(
        private var layerName: String? = null,
        private var imageKey: String? = null,
        private var frame: SpriteFrame? = null) {
        fun getImageKey() = imageKey
        fun setFrame(value: SpriteFrame?) { frame = value }
        fun setImageKey(value: String?) { imageKey = value }
        fun getLayerName() = layerName
        fun setLayerName(value: String?) { layerName = value }
        /**
         * Throws if no frame has been set; entries returned by buildFrameSprites always have one.
         */
        fun getFrame() = frame!!
    }

    /**
     * Sized by the layer count, with a floor of 1 so an animation without sprites still passes a
     * positive size.
     */
    private val spritePool = ObjectPool<SpriteEntry>(max(1, videoItem.spriteList.size))

    val scaleFitter = ImageScaleHelper()

    fun getVideoEntity(): SVGAVideoEntity {
        return videoItem
    }

    fun recycleSprites(sprites: List<SpriteEntry>) {
        for (sprite in sprites) {
            spritePool.release(sprite)
        }
    }

    /**
     * 获取指定帧需要绘制的图层数据
     *
     * @param frameIndex 当前帧偏移量
     * @return 这个一帧内，所有图层渲染的数据
     */
    fun buildFrameSprites(frameIndex: Int): List<SpriteEntry> {
        val videoEntity = getVideoEntity()
        // Layers can differ in frame count, so a negative index or one past a layer's frames omits
        // that layer rather than failing.
        return videoEntity.spriteList.mapNotNull { layer ->
            if (frameIndex >= 0 && frameIndex < layer.frames.size) {
                val imageKey = layer.imageKey
                // Keys ending in .matte are kept even when fully transparent; other layers need
                // alpha above 0, and a layer with a null key is always dropped.
                if (imageKey != null && (imageKey.endsWith(".matte") ||
                    layer.frames[frameIndex].alpha > 0.0)) {
                    val sprite = spritePool.acquire() ?: SpriteEntry()
                    sprite.setLayerName(layer.layerName)
                    sprite.setImageKey(layer.imageKey)
                    sprite.setFrame(layer.frames[frameIndex])
                    return@mapNotNull sprite
                }
                return@mapNotNull null
            } else {
                return@mapNotNull null
            }
        }
    }

    /**
     * 通过布局的 [ImageView.getScaleType] 计算出 [Canvas] 的画布变换矩阵
     *
     * @param canvas 画布
     * @param frameIndex 当前帧的偏移值
     * @param scaleType 绘制视图的特定的缩放变换
     */
    open fun drawFitted(canvas: Canvas, frameIndex: Int, scaleType: ImageView.ScaleType) {
        scaleFitter.fitTo(
            canvas.width.toFloat(), canvas.height.toFloat(),
            videoItem.videoSize.width.toFloat(), videoItem.videoSize.height.toFloat(),
            scaleType
        )
    }
}
