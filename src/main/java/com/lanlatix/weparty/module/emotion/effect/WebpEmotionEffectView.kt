package com.lanlatix.weparty.module.emotion.effect

import android.content.Context
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import app.game.callback.PlayCallback
import com.lanlatix.frame.base.fastLazy
import com.lanlatix.frame.effect.view.EffectPlayer
import com.lanlatix.frame.image.view.NetworkImageView
import com.lanlatix.frame.util.VideoSizeUtil
import com.lanlatix.weparty.module.emotion.data.EmotionType
import app.effect.dynamic.BaseEffectView
import s5sSS5s.SssSSSS5_2
import s5sSS5s.s55_2
import app.reference.target.s5sS55SSS_2
import sS5SssSs.S5SsSSsSSS_2

/**
 * Hosts one full-size NetworkImageView and plays WEBP emotion effects in it; which callback it
 * ends with depends on whether the effect loops.
 */
class WebpEmotionEffectView @JvmOverloads constructor(
        context: Context,
        attr: AttributeSet? = null,
        defStyleAttr: Int = 0,
) : FrameLayout(context, attr, defStyleAttr), EffectPlayer {

    private val networkImageView by fastLazy {
        NetworkImageView(context).apply {
            // Starts with no controller, so nothing is drawn until play() sets one.
            controller = null
        }
    }

    init {
        // -1 is MATCH_PARENT for both width and height.
        addView(networkImageView, -1, -1)
    }

    override fun play(effect: BaseEffectView<out EffectPlayer>?, callback: PlayCallback?) {
        val v = effect as? WebpEffectRequest
        // Any other request, or a non-WEBP emotion, ends with error 100 and nothing is drawn.
        if (v == null || v.emotionInfo.type != EmotionType.WEBP.value) {
            callback?.onError(100)
            return
        }

        // A layer of -1 marks a looping effect.
        val isLoop = v.getLayer() == -1

        val isEndListener: S5SsSSsSSS_2<s5sS55SSS_2> = object : S5SsSSsSSS_2<s5sS55SSS_2>() {

            override fun sSSSSSs(id: String?, imageInfo: s5sS55SSS_2?, animatable: Animatable?) {
                super.sSSSSSs(id, imageInfo, animatable)
                // Other animatables get no frame listener, so playback completes as soon as this
                // callback fires.
                if (animatable is SssSSSS5_2) {
                    val totalFrames = animatable.S5sSss5Ss5()
                    animatable.sSSSSSs(object : s55_2() {
                        override fun S5sSss5Ss5(drawable: Drawable, currentFrame: Int) {
                            super.S5sSss5Ss5(drawable, currentFrame)
                            // Last frame of the animation
                            if (currentFrame == totalFrames - 1) {
                                if (isLoop) {
                                    v.config?.onPause()
                                    callback?.onPause()
                                } else {
                                    animatable.stop()
                                    clearAndComplete(callback)
                                }
                            }
                        }
                    })
                } else {
                    clearAndComplete(callback)
                }

            }
        }

        val animatedDrawableBuilder = S5sSss55.s55_2.SS5s()
        val animatedDrawable = animatedDrawableBuilder.S5sSss5Ss5(VideoSizeUtil.parseUri(v.path)).sss55SSsS5(
                networkImageView.controller).SS5s5s(isEndListener).sS5s5SSS55(true).build()

        // Setting the controller starts the load; the listener above runs only after that.
        networkImageView.controller = animatedDrawable
    }

    private fun clearAndComplete(callback: PlayCallback?) {
        // Cleared before onComplete, so the view is already empty when the callback runs.
        networkImageView.controller = null
        callback?.onComplete()
    }

    override var isVisibility: Boolean
        get() = visibility == VISIBLE
        set(value) {
            // GONE rather than INVISIBLE, so the hidden view takes no layout space.
            visibility = if (value) VISIBLE else GONE
        }

    override fun addToParent(parent: ViewGroup, params: ViewGroup.LayoutParams) {
        parent.addView(this, params)
    }

    override fun removeFromParent(parent: ViewGroup) {
        parent.removeView(this)
    }

    override fun stop() {
        // Clears the image without calling any PlayCallback.
        networkImageView.controller = null
    }

    override fun pause() {

    }
}
