/*
 * Shows a ring gift effect as an EffectPlayer: a looping SVGA animation with sender, receiver and
 * ring name labels. play checks the item, loads the animation and fills the labels. Only a
 * successful load shows the view and posts a hide that reports onComplete after delayMillis.
 * hideTask is shared by play and stop, so either one can cancel that pending hide.
 */
package com.lanlatix.weparty.module.room.ring

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isVisible
import app.ui.binding.RingEffectViewBinding
import app.game.callback.PlayCallback
import com.lanlatix.frame.effect.view.EffectPlayer
import com.lanlatix.frame.ext.isSvgaPath
import com.lanlatix.frame.util.ActivityStateHelper
import com.lanlatix.frame.util.TextUtil
import com.lanlatix.frame.util.UrlUtil
import com.lanlatix.weparty.commonui.ext.findBaseActivity
import com.opensource.svgaplayer.control.SvgaLoadListener
import app.effect.dynamic.BaseEffectView
import app.ring.RingEffectItem
import svga.SvgaVideoSize

class RingEffectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), EffectPlayer {
    private val binding: RingEffectViewBinding =
        RingEffectViewBinding.inflate(LayoutInflater.from(context), this, true)

    private val delayMillis = 5000L

    /**
     * Holds the hide runnable posted on binding.root, kept so that stop or a later load can remove
     * it.
     */
    private var hideTask: Runnable? = null

    @SuppressLint("SetTextI18n")
    override fun play(effect: BaseEffectView<out EffectPlayer>?, callback: PlayCallback?) {
        val ringEffectItem = effect as? RingEffectItem
        // Anything that is not a RingEffectItem, or whose effect name is not an SVGA path, fails
        // with code 100, hides the view and leaves the labels unset.
        if (ringEffectItem == null || !ringEffectItem.getEffectName().isSvgaPath()) {
            callback?.onError(100)
            binding.root.isVisible = false
            return
        }
        val svgaUrl = ringEffectItem.getEffectName()
        // Code 101 covers both an unresolvable URL here and a load failure below. In both cases
        // the labels are still filled, but the view is not made visible.
        if (UrlUtil.resolveUrl(svgaUrl) == null) {
            callback?.onError(101)
        } else {
            binding.ringSvgaView.let { svgaView ->
                with(svgaView) {
                    autoPlay = true
                    // Int.MAX_VALUE loops keeps the animation running until the timed hide or stop
                    // ends it.
                    loops = Int.MAX_VALUE
                    setUrl(svgaUrl, null, object : SvgaLoadListener {
                        override fun onFailure(key: String?, throwable: Throwable?) {
                            callback?.onError(101)
                        }

                        override fun onSuccess(key: String?, videoSize: SvgaVideoSize?) {
                            binding.root.isVisible = true
                            // Hide again after the delay unless the host activity is gone or the view was hidden meanwhile
                            hideTask?.let { binding.root.removeCallbacks(it) }
                            binding.root.postDelayed(Runnable {
                                // isVisibility reads this view's own visibility, not
                                // binding.root's, so setVisibility(false) during the delay skips
                                // both onComplete and the hide.
                                if (!ActivityStateHelper.isActivityDestroyed(svgaView.findBaseActivity()) && isVisibility()) {
                                    callback?.onComplete()
                                    binding.root.isVisible = false
                                }
                            }.also { hideTask = it }, delayMillis)
                        }
                    })
                }
            }
        }
        binding.tvFromMember.text = TextUtil.truncate(ringEffectItem.fromMember.name, 10) + " "
        binding.tvToMember.text = " " + TextUtil.truncate(ringEffectItem.toMember.name, 10)
        binding.tvGoodName.text = ringEffectItem.ringName
        // Swallow clicks on the animation itself
        binding.ringSvgaView.setOnClickListener {  }
        // Tapping outside the animation ends the effect early. stop runs first and removes the
        // pending hide, so onComplete is not reported a second time.
        binding.root.setOnClickListener {
            stop()
            callback?.onComplete()
        }
    }

    override fun stop() {
        // Removing and clearing hideTask first keeps a queued hide from calling onComplete after
        // playback has stopped.
        hideTask?.let { binding.root.removeCallbacks(it) }
        hideTask = null
        binding.ringSvgaView.run {
            stopAnimation(true)
            clearPlayback()
        }
        binding.root.isVisible = false
    }

    override fun isVisibility(): Boolean = isVisible

    override fun setVisibility(visibility: Boolean) {
        isVisible = visibility
    }

    override fun pause() {
        binding.ringSvgaView.pauseAnimation()
    }

    override fun addToParent(parent: ViewGroup, params: ViewGroup.LayoutParams) {
        parent.addView(this, params)
    }

    override fun removeFromParent(parent: ViewGroup) {
        parent.removeView(this)
    }
}
