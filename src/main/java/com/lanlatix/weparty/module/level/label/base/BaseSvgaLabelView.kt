/*
 * Plays an SVGA label animation from a URL or an asset, then widens the view so the animation
 * keeps its aspect ratio at the view's height. decodeFromUrl and decodeFromAssets start loading.
 * Their success callbacks store videoSize and post adjustViewWidth. onSizeChanged also posts it
 * when the height changes, so the width is set whichever of loading or layout finishes last.
 * Attaching starts playback and detaching stops it, and every hook does nothing in the layout
 * editor.
 */
package com.lanlatix.weparty.module.level.label.base

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import com.lanlatix.frame.util.ScreenUtils
import com.lanlatix.weparty.commonui.ext.setVisible
import com.lanlatix.weparty.commonui.ext.setVisibleOrGone
import com.opensource.svgaplayer.WenextSvgaView
import com.opensource.svgaplayer.control.SvgaLoadListener
import svga.SvgaVideoSize

open class BaseSvgaLabelView @JvmOverloads constructor(
    context: Context, ats: AttributeSet? = null, defStyle: Int = 0
) : WenextSvgaView(context, ats, defStyle) {

    /**
     * Only a successful load sets this. While it is null, adjustViewWidth does no resizing.
     */
    private var videoSize: SvgaVideoSize? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isInEditMode) {
            return
        }
        startAnimation()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (isInEditMode) {
            return
        }
        stopAnimation()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (isInEditMode) {
            return
        }
        // Only a change to a positive height matters, because the width is worked out from the
        // height alone.
        if (oldh != h && h > 0) {
            postAdjustViewWidth()
        }
    }

    fun decodeFromUrl(url: String?, quickRecycled: Boolean = true) {
        if (isInEditMode) { // 如果是在Android Studio的布局视图下面，不进行解析配置
            return
        }
        // An empty source hides the view and drops any earlier playback, so a reused view shows no
        // old label.
        if (url.isNullOrEmpty()) {
            setVisibleOrGone(false)
            clearPlayback()
            stopAnimation()
            return
        }
        setVisible()
        setQuickRecycled(quickRecycled)
        // The view's loader caches what it decoded and plays it once loaded.
        setUrl(url, null, object : SvgaLoadListener {
            override fun onSuccess(key: String?, videoSize: SvgaVideoSize?) {
                this@BaseSvgaLabelView.videoSize = videoSize
                postAdjustViewWidth()
            }

            override fun onFailure(key: String?, throwable: Throwable?) {
                Log.e(TAG, "URL decode error: $throwable")
                // Failure hides the view rather than leaving an empty gap.
                setVisibleOrGone(false)
            }
        })
    }

    private fun postAdjustViewWidth() {
        // Posting runs the resize later on the UI thread, after the current layout pass, when
        // height holds its measured value.
        post { adjustViewWidth(this) }
    }

    companion object {

        private const val TAG = "BaseSvgaLabelView"

        private fun adjustViewWidth(originalView: BaseSvgaLabelView) {
            // This returns until both a decoded size and a laid-out height exist. The other
            // trigger, load or size change, posts again later.
            if (originalView.videoSize == null || originalView.height == 0) {
                return
            }
            originalView.videoSize?.let { size ->
                val resWidth = size.width
                val resHeight = size.height
                Log.i(TAG, "${originalView.javaClass.simpleName} adjustViewWidth resWidth:$resWidth resHeight:$resHeight viewHeight:${originalView.height}")
                if (resWidth <= 0 || resHeight <= 0) {
                    return
                }
                // The scale is the view height passed through ScreenUtils.pxToDp and divided by
                // 50. Only the callback receives it.
                val scale = ScreenUtils.pxToDp(originalView.height.toFloat()) / 50f
                // This keeps the resource's aspect ratio: a view 150 high showing a 300 by 75
                // animation gets a width of 150 / 75 * 300 = 600.
                val newWidth = (originalView.height / resHeight * resWidth).toInt()
                val oldLayoutParams = originalView.layoutParams //获取父容器的布局属性
                oldLayoutParams.width = newWidth //设置svga的宽度
                // Assigning layoutParams back requests a new layout with the new width.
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
            clearPlayback()
            stopAnimation()
            return
        }
        setVisible()
        setQuickRecycled(quickRecycled)
        setAsset(name, null, object : SvgaLoadListener {
            override fun onSuccess(key: String?, videoSize: SvgaVideoSize?) {
                this@BaseSvgaLabelView.videoSize = videoSize
                postAdjustViewWidth()
            }

            override fun onFailure(key: String?, throwable: Throwable?) {
                // Unlike decodeFromUrl, a failure here only logs and leaves the view visible.
                Log.e(TAG, "onError $throwable")
            }
        })
    }

    /**
     * Only one callback is held, and setDynamicCallback replaces any earlier one.
     */
    private var dynamicCallback: DynamicCallback? = null

    interface DynamicCallback {
        fun onAdjust(width: Int, height: Int, scale: Float)
    }

    fun setDynamicCallback(callback: DynamicCallback) {
        this.dynamicCallback = callback
    }

}
