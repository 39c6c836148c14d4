/*
 * Full-screen car preview that plays the dynamic animation once and closes the dialog when
 * playback ends or when the background or close icon is tapped. It closes at once if there is no
 * dynamic URL. initViews wires the dismiss listeners and then starts playback.
 * resetWindowAttributes makes the window full size, transparent and dimmed, and blocks the back
 * key.
 */
package com.lanlatix.weparty.module.operation.reward.preview

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.weparty.R
import app.ui.binding.EffectPreviewBinding
import com.lanlatix.weparty.effect.PreviewTarget
import com.lanlatix.weparty.effect.setURLWithDefaults
import app.effect.dynamic.AnimExtraConfig

// 跑车预览
class CarPreviewDialog : BaseRewardPreviewDialog(
    R.layout.dialog_preview_car,
    "CarReviewDialog"
), PreviewLauncher {

    private val binding by viewBinding(EffectPreviewBinding::bind)

    override fun initViews() {
        super.initViews()
        binding.root.setOnClickListener {
            dismiss()
        }

        binding.closeIcon.setOnClickListener {
            dismiss()
        }

        playCarReview()
    }

    private fun playCarReview() {
        // There is nothing to play without a URL, so the dialog closes instead of showing an empty
        // view.
        if (dynamicUrl.isNullOrEmpty()){
            dismiss()
            return
        }
        // 播放结束回调
        binding.effectView.setViewConfig(object : PreviewTarget.ViewConfig {
            override fun onPlayEnd() {
                dismiss()
            }

            override fun shouldPlay(): Boolean {
                return false
            }
        })

        // loopCount 1 requests a single pass, after which the onPlayEnd callback set above
        // dismisses the dialog; CENTER_CROP fills the full-screen view.
        binding.effectView.setURLWithDefaults(
            dynamicUrl!!,
            animType = animType,
            config = AnimExtraConfig(loopCount = 1, scaleType = ImageView.ScaleType.CENTER_CROP)
        )
    }

    /**
     * Runs the base window setup first, then overrides size, background and dim. A dimAmount of
     * 0.7 darkens what lies behind the transparent background.
     */
    override fun resetWindowAttributes(window: Window) {
        super.resetWindowAttributes(window)
        window.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val params = attributes
            params.dimAmount = 0.7f // 设置灰度,取值范围[0, 1]
            attributes = params
        }
        blockBackEvent()
    }
}
