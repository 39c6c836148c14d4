/*
 * Previews rewards that have no dedicated dialog, showing a static image or an effect view chosen
 * by the url's extension. Callers may use setFullScreen and setEffectWidth before the views are
 * built. initViews plays the preview first and then sizes the effect view from those fields. The
 * window fills the screen with a transparent background dimmed at 0.7.
 */
package com.lanlatix.weparty.module.operation.reward.preview

import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.core.view.updateLayoutParams
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.ext.setGone
import com.lanlatix.weparty.commonui.ext.scaleIntPx
import com.lanlatix.weparty.commonui.ext.setVisible
import com.lanlatix.weparty.databinding.DialogPreviewOtherBinding
import com.lanlatix.weparty.effect.setURLWithDefaults
import app.effect.dynamic.AnimExtraConfig

class OtherPreviewDialog : BaseRewardPreviewDialog(
    R.layout.dialog_preview_other,
    "OtherReviewFragment"
) {

    private val binding by viewBinding(DialogPreviewOtherBinding::bind)
    /**
     * Both must be non-null for a custom size to apply. If only one is set, sizing falls through
     * to the scaleIntPx(240) default.
     */
    private var viewWidth: Int? = null
    private var viewHeight: Int? = null
    /**
     * Takes precedence over viewWidth and viewHeight.
     */
    private var isFullScreen: Boolean = false

    override fun initViews() {
        super.initViews()
        binding.root.setOnClickListener {
            dismiss()
        }
        binding.closeButton.setOnClickListener {
            dismiss()
        }

        playRingReview()

        updateEffectPreviewSize()
    }

    /**
     * A non-empty dynamicUrl wins over resourceUrl, so a dynamicUrl of "" with a resourceUrl of
     * "r.webp" plays r.webp as an effect. A null url or an unlisted extension dismisses the
     * dialog.
     */
    private fun playRingReview() {
        val dynamicUrl = this.dynamicUrl
        val resourceUrl = this.resourceUrl
        // Fall back to the static resource when no dynamic url is set
        val url = if (!dynamicUrl.isNullOrEmpty()) dynamicUrl else resourceUrl
        if (url == null) {
            dismiss()
            return
        }
        if (url.endsWith(".png") || url.endsWith(".jpg") || url.endsWith(".jpeg")) {
            binding.ivImg.setVisible()
            binding.ivImg.setImageUrl(url)
        } else if (url.endsWith(".svga") || url.endsWith(".mp4") || url.endsWith(".webp")) {
            binding.ivEffect.setVisible()
            binding.ivImg.setGone()
            binding.ivEffect.setURLWithDefaults(url, config = AnimExtraConfig(-1))
        } else {
            dismiss()
        }
    }

    override fun resetWindowAttributes(window: Window) {
        super.resetWindowAttributes(window)
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        window.setBackgroundDrawable(ColorDrawable(0))
        window.attributes = window.attributes.apply {
            dimAmount = 0.7f
        }
    }

    fun setFullScreen(fullScreen: Boolean) {
        isFullScreen = fullScreen
    }

    /**
     * The values go straight into the layout params, so they are pixels. They are read only in
     * updateEffectPreviewSize during initViews, so set them before the views are created.
     */
    fun setEffectWidth(width: Int, height: Int) {
        viewWidth = width
        viewHeight = height
    }

    /**
     * Sizing follows this order: full screen, then the caller's size, then 240 passed through
     * scaleIntPx. Only this last branch calls blockBackEvent.
     */
    private fun updateEffectPreviewSize() {
        if (isFullScreen) {
            binding.ivEffect.updateLayoutParams<ViewGroup.LayoutParams> {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }
        } else if (viewWidth != null && viewHeight != null) {
            binding.ivEffect.updateLayoutParams<ViewGroup.LayoutParams> {
                width = viewWidth!!
                height = viewHeight!!
            }
        } else {
            binding.ivEffect.updateLayoutParams<ViewGroup.LayoutParams> {
                width = scaleIntPx(240)
                height = scaleIntPx(240)
            }
            blockBackEvent()
        }
    }
}
