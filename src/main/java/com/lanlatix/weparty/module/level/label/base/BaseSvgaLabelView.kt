package com.lanlatix.weparty.module.level.label.base

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.util.LruCache
import com.lanlatix.frame.util.ScreenUtils
import com.lanlatix.weparty.commonui.ext.setVisible
import com.lanlatix.weparty.commonui.ext.setVisibleOrGone
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.opensource.svgaplayer.WenextSvgaView
import com.opensource.svgaplayer.control.SVGAManager
import java.net.URL

/**
 * Plays an SVGA label and resizes its width to keep the source aspect ratio at the view's current
 * height.
 */
open class BaseSvgaLabelView @JvmOverloads constructor(
    context: Context, ats: AttributeSet? = null, defStyle: Int = 0
) : WenextSvgaView(context, ats, defStyle) {

    private var videoEntity: SVGAVideoEntity? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isInEditMode) {
            return
        }
        s5SSsSSSS5()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (isInEditMode) {
            return
        }
        S5Ssss55()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (isInEditMode) {
            return
        }
        // The width depends on the height, so it is recomputed whenever a new nonzero height
        // arrives.
        if (oldh != h && h > 0) {
            postAdjustViewWidth()
        }
    }

    fun decodeFromUrl(url: String?, quickRecycled: Boolean = true) {
        if (isInEditMode) { // 如果是在Android Studio的布局视图下面，不进行解析配置
            return
        }
        if (url.isNullOrEmpty()) {
            setVisibleOrGone(false)
            setVideoItem(null, null)
            S5Ssss55()
            return
        }
        setVisible()
        setQuickRecycled(quickRecycled)
        val svgaListener = object : SVGAParser.sss55SSsS5_2 {
            override fun sss55SSsS5(svgaEntity: SVGAVideoEntity) {
                videoEntity = svgaEntity
                postAdjustViewWidth()
                setVideoItem(videoEntity, null)
                s5SSsSSSS5()
                entityCache.put(url, videoEntity)
            }

            // A failed URL hides the label, while a failed asset only logs.
            override fun onError(e: Throwable?) {
                Log.e(TAG, "URL decode error: $e")
                setVisibleOrGone(false)
            }
        }
        // A cache hit is applied synchronously and skips the download.
        entityCache.get(url)?.let {
            svgaListener.sss55SSsS5(it)
            return
        }
        SVGAManager.sss55SSsS5.ss5ss5s().Ss5ssSS(URL(url), svgaListener, 0)
    }

    private fun postAdjustViewWidth() {
        // Deferred so that the view has a measured height by the time the width is computed.
        post { adjustViewWidth(this) }
    }

    companion object {

        private const val TAG = "BaseSvgaLabelView"

        /**
         * Shared by all instances and keyed by the URL or asset name; holds at most 20 decoded
         * entities.
         */
        private val entityCache = LruCache<String, SVGAVideoEntity>(20)

        private fun adjustViewWidth(originalView: BaseSvgaLabelView) {
            // Without both a decoded entity and a nonzero height this is a no-op; the next height
            // change retries.
            if (originalView.videoEntity == null || originalView.height == 0) {
                return
            }
            originalView.videoEntity?.let { entity ->
                val resWidth = entity.SS5S().S5sSss5Ss5()
                val resHeight = entity.SS5S().sss55SSsS5()
                Log.i(TAG, "${originalView.javaClass.simpleName} adjustViewWidth resWidth:$resWidth resHeight:$resHeight viewHeight:${originalView.height}")
                // Zero or negative source sizes would make the width meaningless, so the layout is
                // left alone.
                if (resWidth <= 0 || resHeight <= 0) {
                    return
                }
                // Scale is the view height in dp against a 50dp baseline, so a 50dp-tall view
                // gives 1.
                val scale = ScreenUtils.pxToDp(originalView.height.toFloat()) / 50f
                // Width follows the source aspect ratio at the view's height, e.g. a 200x50 source
                // in a 100px-tall view gives 400px.
                val newWidth = (originalView.height / resHeight * resWidth).toInt()
                val oldLayoutParams = originalView.layoutParams //获取父容器的布局属性
                oldLayoutParams.width = newWidth //设置svga的宽度
                originalView.layoutParams = oldLayoutParams //设置svga的布局属性
                originalView.dynamicCallback?.onAdjust(newWidth, originalView.height, scale)
            }
        }

    }

    fun decodeFromAssets(name: String?, quickRecycled: Boolean = true) {
        if (isInEditMode) { // 如果是在Android Studio的布局视图下面，不进行解析配置
            return
        }
        if (name.isNullOrEmpty()) {
            setVisibleOrGone(false)
            setVideoItem(null, null)
            S5Ssss55()
            return
        }
        setVisible()
        setQuickRecycled(quickRecycled)
        val svgaListener = object : SVGAParser.sss55SSsS5_2 {
            override fun sss55SSsS5(svgaEntity: SVGAVideoEntity) {
                videoEntity = svgaEntity
                postAdjustViewWidth()
                setVideoItem(videoEntity, null)
                s5SSsSSSS5()
                entityCache.put(name, videoEntity)
            }

            override fun onError(error: Throwable?) {
                Log.e(TAG, "onError $error")
            }
        }
        entityCache.get(name)?.let {
            svgaListener.sss55SSsS5(it)
            return
        }
        SVGAManager.sss55SSsS5.ss5ss5s().SssssSsSss(name, svgaListener, 0)
    }

    /**
     * Only one callback is kept; setting another replaces it.
     */
    private var dynamicCallback: DynamicCallback? = null

    interface DynamicCallback {
        fun onAdjust(width: Int, height: Int, density: Float)
    }

    fun setDynamicCallback(callback: DynamicCallback) {
        this.dynamicCallback = callback
    }

}
