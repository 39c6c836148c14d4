/*
 * Shows a bold text label over a nine-patch background that is built from a loaded bitmap and
 * sized to the view's height. setNinePatchBg loads the bitmap off the main thread. Then, on the UI
 * dispatcher, it waits until the view has a height, derives a scale from that height, rescales the
 * text margins, text size and max width, and sets the stretched background. The metrics captured
 * at construction are the base for every scaling. ninePatchJob tracks the running load, so a new
 * call cancels the old one, and reattaching after a cancel rebuilds from the cached bitmap.
 */
package com.lanlatix.weparty.module.level.label.base

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.util.Size
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OneShotPreDrawListener
import app.ui.binding.NinePatchLabelBinding
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.image.imageService
import com.lanlatix.weparty.commonui.ext.floatToFloatPx
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import ninepatch.NinePatchDrawableBuilder
import viewscope.viewScope

open class BaseNinePatchLabelView constructor(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {
    private val binding: NinePatchLabelBinding = run {
        NinePatchLabelBinding.inflate(LayoutInflater.from(context), this)
    }

    /**
     * These are baselines read once from the inflated layout. applyScale multiplies these values,
     * not the current ones, so scaling again does not compound.
     */
    private val topPadding: Int
    private val bottomPadding: Int
    private val leftPadding: Int
    private val rightPadding: Int
    private val textSize: Float
    private val maxTextWidth: Int
    /**
     * Holds the last scale applied; it stays 1 until a background has been built.
     */
    var mScale: Float = 1f

    // 9图生成相关
    private var ninePatchJob: Job? = null
    /**
     * Holds the source bitmap before height scaling, so a rebuild after reattach needs no new
     * load.
     */
    var originBitmap: Bitmap? = null

    init {
        binding.content.paint.isFakeBoldText = true
        val contentLayoutParams = binding.content.layoutParams as? ViewGroup.MarginLayoutParams
        topPadding = contentLayoutParams?.topMargin ?: 0
        bottomPadding = contentLayoutParams?.bottomMargin ?: 0
        leftPadding = contentLayoutParams?.leftMargin ?: 0
        rightPadding = contentLayoutParams?.rightMargin ?: 0
        textSize = binding.content.textSize
        maxTextWidth = binding.content.maxWidth
    }

    /**
     * Sets each margin, the text size in pixels and the max width to its baseline times scale,
     * truncating to Int; for example, a 12 px margin at scale 0.5 becomes 6.
     */
    private fun applyScale(scale: Float) {
        val view = binding.content
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.topMargin = (topPadding * scale).toInt()
        layoutParams.bottomMargin = (bottomPadding * scale).toInt()
        layoutParams.leftMargin = (leftPadding * scale).toInt()
        layoutParams.rightMargin = (rightPadding * scale).toInt()
        view.layoutParams = layoutParams
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * scale)
        view.maxWidth = (maxTextWidth * scale).toInt()
    }

    open fun getExtraPaddingRight(): Int = 0

    /**
     * Scales the source bitmap to the view height, then marks the single middle row and column as
     * stretchable. A 120x60 scaled bitmap stretches at x 60 and y 30, so the ends keep their shape
     * as the label widens. Padding is zero, so text spacing comes only from the content margins.
     */
    private fun buildNinePatchBackground() {
        originBitmap ?: return
        val scaledBitmap = scaleBitmapToHeight()
        val ninePatch = NinePatchDrawableBuilder(context.resources, scaledBitmap)
            .stretchX((scaledBitmap.width / 2), 1)
            .stretchY((scaledBitmap.height / 2), 1)
            .padding(0, 0, 0, 0)
            .build()
        binding.root.background = ninePatch
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        originBitmap?.let {
            // 如果 ninePatchJob 被取消，则重新启动
            if (ninePatchJob?.isCancelled == true) {
                // The relaunch reuses the cached originBitmap instead of loading it again, then
                // follows the same steps as setNinePatchBg.
                ninePatchJob = viewScope().launch {
                    awaitLayout()
                    if (height > 0 && originBitmap != null) {
                        // The scale is height divided by floatToFloatPx(50f); if that call returns
                        // 150 and height is 75, the scale is 0.5.
                        val scale = height / floatToFloatPx(50f)
                        if (scale > 0) {
                            mScale = scale
                            this@BaseNinePatchLabelView.applyScale(mScale)
                            buildNinePatchBackground()
                            binding.root.layoutParams = binding.root.layoutParams.apply {
                                width = ViewGroup.LayoutParams.WRAP_CONTENT
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Widens the measured size after the normal pass by whatever a subclass returns; zero or a
        // negative value leaves it unchanged.
        val extraRight = getExtraPaddingRight()
        if (extraRight > 0) {
            setMeasuredDimension(measuredWidth + extraRight, measuredHeight)
        }
    }

    private class ResumeRunnable(
        private val view: View,
        private val continuation: CancellableContinuation<Unit>
    ) : Runnable {
        override fun run() {
            continuation.resume(Unit)
        }
    }

    /**
     * Returns at once when the view already has a height; otherwise it suspends until the next
     * pre-draw, when the runnable resumes the coroutine.
     */
    private suspend fun awaitLayout() {
        if (height > 0) return
        return suspendCancellableCoroutine { continuation ->
            OneShotPreDrawListener.add(this, ResumeRunnable(this, continuation))
        }
    }

    private fun scaleBitmapToHeight(): Bitmap {
        val bitmap = originBitmap ?: return originBitmap!!
        val targetHeight = height

        // 计算目标宽度（保持宽高比）
        val targetWidth = (bitmap.width * 1f / bitmap.height * targetHeight).toInt()

        return Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true)
    }

    fun setNinePatchBg(
        resId: Int,
        url: String = ""
    ) {
        ninePatchJob?.cancel()
        // The width is zeroed and the params are reassigned so a layout is requested; the root's
        // width goes back to wrap content once the background is built.
        layoutParams.width = 0
        layoutParams = layoutParams
        // The bitmap is fetched on the IO dispatcher with Size(204, 100) as the requested size and
        // resId as the placeholder.
        ninePatchJob = viewScope().launch(Dispatcher.ioDispatcher) {
            originBitmap = imageService.getBitmapSync(
                url,
                Size(204, 100),
                placeHolderResId = resId
            )
            // The layout wait and the view changes run on the UI dispatcher because they touch
            // views.
            withContext(Dispatcher.uiDispatcher) {
                awaitLayout()
                if (height > 0 && originBitmap != null) {
                    val scale = height / floatToFloatPx(50f)
                    // A scale that is not positive skips every change, so the earlier background
                    // stays.
                    if (scale > 0) {
                        mScale = scale
                        this@BaseNinePatchLabelView.applyScale(mScale)
                        buildNinePatchBackground()
                        binding.root.layoutParams = binding.root.layoutParams.apply {
                            width = ViewGroup.LayoutParams.WRAP_CONTENT
                        }
                    }
                }
            }
        }
    }

    fun setText(text: CharSequence) {
        binding.content.text = text
    }

    companion object
}
