/*
 * Full-screen avatar frame preview that plays the dynamic animation and shows a loading view until
 * playback starts. The dialog closes when the background or close icon is tapped. initViews hides
 * the animation view, wires the dismiss listeners and calls playFrameReview with the dynamic URL,
 * ratio 1 and no extra config. That method closes the dialog if the URL is missing. Otherwise it
 * reveals the loader and animation view, applies the config and listener, and only then sets the
 * URL.
 */
package com.lanlatix.weparty.module.operation.reward.preview

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.lanlatix.frame.effect.view.EffectViewListener
import com.lanlatix.frame.ext.isViewBindingValid
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.ext.setGone
import com.lanlatix.weparty.commonui.ext.setVisible
import app.ui.binding.AnimLoadingBinding
import com.lanlatix.weparty.module.profile.decorate.data.GoodsExtraConfig
import app.effect.dynamic.AnimExtraConfig

// 头像框预览弹窗
class FramePreviewDialog : BaseRewardPreviewDialog(
    R.layout.dialog_preview_frame,
    "FrameReviewFragment"
), PreviewLauncher {

    private val binding by viewBinding(AnimLoadingBinding::bind)

    override fun initViews() {
        super.initViews()
        binding.root.setOnClickListener {
            dismiss()
        }
        binding.ivClose.setOnClickListener {
            dismiss()
        }
        // The view stays hidden until playFrameReview confirms there is a URL to play.
        binding.animView.setGone()
        playFrameReview(dynamicUrl, 1f, null)
    }

    /**
     * 播放头像框预览
     */
    private fun playFrameReview(url: String?, animRatio: Float, config: GoodsExtraConfig?) {
        if (url.isNullOrEmpty()) {
            dismiss()
            return
        }
        val animLoading: View = binding.vLoading
        val animView = binding.animView
        animLoading.setVisible()
        val options = AnimExtraConfig(loopCount = -1, ratio = animRatio)
        animView.setVisible()
        binding.animView.setConfig(options)
        binding.animView.setListener(object : EffectViewListener {
            override fun onPlayStart() {
                super.onPlayStart()
                // onPlayStart can arrive after the dialog's view is gone, so the loader is hidden
                // only while the binding is still valid.
                if (!isViewBindingValid()) return
                binding.vLoading.setGone()
            }
        })
        // When config is null, as initViews passes, setUrl receives no dynamic provider.
        animView.setUrl(url, config?.createAnimDynamicProvider())
    }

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
