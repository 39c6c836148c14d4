/*
 * Shows a full-window preview of a medal reward, choosing between a static image view and an
 * effect view by the url's file extension. initViews makes both the background and the close icon
 * dismiss the dialog, then resolves and plays the url. resetWindowAttributes makes the window fill
 * the screen over a transparent background dimmed behind it. The urls come from the inherited
 * dynamicUrl and resourceUrl properties.
 */
package com.lanlatix.weparty.module.operation.reward.preview

import android.graphics.drawable.ColorDrawable
import android.view.Window
import android.view.WindowManager
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.ext.setGone
import com.lanlatix.weparty.commonui.ext.setVisible
import com.lanlatix.weparty.databinding.DialogPreviewMedalBinding

class MedalPreviewDialog : BaseRewardPreviewDialog(
    R.layout.dialog_preview_medal,
    "MedalReviewFragment"
) {

    private val binding by viewBinding(DialogPreviewMedalBinding::bind)

    override fun initViews() {
        super.initViews()
        binding.root.setOnClickListener {
            dismiss()
        }
        binding.closeIcon.setOnClickListener {
            dismiss()
        }
        playRingReview()
    }

    /**
     * A missing url, or one with an extension not listed below, closes the dialog instead of
     * showing an empty preview. The check is case-sensitive, so "badge.PNG" also dismisses.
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
        // Each playable branch shows exactly one of ivImg and effectView and hides the other.
        if (url.endsWith(".png") || url.endsWith(".jpg") || url.endsWith(".jpeg")) {
            binding.ivImg.setVisible()
            binding.effectView.setGone()
            binding.ivImg.setImageUrl(url)
        } else if (url.endsWith(".svga") || url.endsWith(".mp4") || url.endsWith(".webp")) {
            binding.effectView.setVisible()
            binding.ivImg.setGone()
            binding.effectView.loadEffect(url)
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
        blockBackEvent()
    }
}
