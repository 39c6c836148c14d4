/*
 * Plays one emotion effect inside a frame that holds a full-size EffectView and, for looping
 * effects, an oval mask behind it. play() accepts only an EmotionEffectConfig. It scales the
 * EffectView by the emotion's scale ratio and wraps the caller's callback so the mask is hidden on
 * completion or error. It then queues a request object chosen by the emotion type. The other
 * EffectPlayer methods forward pause and stop to the EffectView or attach, detach and show this
 * frame in a parent, and stop also hides the mask.
 */
package com.lanlatix.weparty.module.emotion.effect

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.lanlatix.frame.base.lazyInit
import com.lanlatix.frame.effect.view.EffectPlayer
import com.lanlatix.frame.effect.view.EffectView
import com.lanlatix.frame.util.ScreenUtils
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.drawabletoolbox.DrawableBuilder
import com.lanlatix.weparty.module.emotion.data.EmotionType
import app.effect.dynamic.BaseEffectView
import app.game.callback.PlayCallback
import app.commonui.resources.ResourceHelper

class EmotionEffectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), EffectPlayer {

    /**
     * Built on first use: an oval view filled with the color_80000000 resource, shown behind the
     * effect while a looping effect plays.
     */
    private val avatarMaskView by lazyInit {
        View(context).apply {
            background = DrawableBuilder()
                .oval()
                .rounded()
                .solidColor(ResourceHelper.getColor(R.color.color_80000000))
                .build()
        }
    }

    private val effectView: EffectView by lazyInit {
        EffectView(context)
    }

    /**
     * Only the EffectView is attached at construction; showAvatarMask adds the mask later.
     */
    init {
        addView(effectView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    override fun play(effect: BaseEffectView<out EffectPlayer>?, callback: PlayCallback?) {
        // Any other request type, including null, is rejected with error code 100 and nothing
        // plays.
        val config = effect as? EmotionEffectConfig
        if (config == null) {
            callback?.onError(100)
            return
        }
        if (config.loop) {
            showAvatarMask()
        }
        effectView.scaleX = config.emotionInfo.scaleRatio
        effectView.scaleY = config.emotionInfo.scaleRatio
        // Wraps the caller's callback so that completion and errors also hide the mask, while
        // pause also notifies the callback held by the config.
        val callbackWrapper = object : PlayCallback {
            override fun onError(errorCode: Int) {
                hideAvatarMask()
                callback?.onError(errorCode)
            }

            override fun onComplete() {
                hideAvatarMask()
                callback?.onComplete()
            }

            override fun onPause() {
                super.onPause()
                config.getConfig()?.onPause()
                callback?.onPause()
            }
        }
        effectView.play()
        // Each type maps config fields onto request parameters differently. WEBP passes getLayer()
        // as index. SVGA and TCMP4 pass width as index, getLayer() as repeatCount and muted as
        // loop. The slot machine types pass muted as autoResult and width as playCount.
        when (EmotionType.findByValue(config.emotionInfo.type)) {
            EmotionType.WEBP -> {
                // webp
                effectView.addEntity(
                    WebpEffectRequest(path = config.getEffectName(), emotionInfo = config.emotionInfo, index = config.getLayer(), callback = callbackWrapper)
                )
            }
            EmotionType.SVGA, EmotionType.TCMP4 -> {
                // 只使用svga,tcmp4
                effectView.addEntity(
                    WeAnimEffectRequest(
                        path = config.getEffectName(),
                        emotionInfo = config.emotionInfo,
                        index = config.width,
                        repeatCount = config.getLayer(),
                        loop = config.muted,
                        callback = callbackWrapper
                    )
                )
            }
            EmotionType.SLOT_MACHINE, EmotionType.SLOT_MACHINE2 -> {
                effectView.addEntity(
                    SvgaEmotionEffect(
                        path = config.getEffectName(),
                        emotionInfo = config.emotionInfo,
                        repeatCount = config.getLayer(),
                        autoResult = config.muted,
                        callback = callbackWrapper,
                        playCount = config.width
                    )
                )
            }
            else -> {
                // Unrecognised types are reported complete at once through the caller's callback,
                // not the wrapper.
                callback?.onComplete()
            }
        }
    }

    fun hideAvatarMask() {
        avatarMaskView.visibility = GONE
    }

    override fun pause() {
        effectView.pause()
    }

    override fun addToParent(parent: ViewGroup, params: ViewGroup.LayoutParams) {
        parent.addView(this, params)
    }

    override fun removeFromParent(parent: ViewGroup) {
        parent.removeView(this)
    }

    override fun setVisibility(visible: Boolean) {
        this.visibility = if (visible) VISIBLE else GONE
    }

    override fun stop() {
        hideAvatarMask()
        effectView.stop()
    }

    override fun isVisibility(): Boolean {
        return visibility == VISIBLE
    }

    fun showAvatarMask() {
        if (avatarMaskView.parent == null) {
            // Index 0 puts the mask beneath the EffectView so the effect draws over it, and the
            // parent check stops repeated calls from adding it twice.
            addView(avatarMaskView, 0)
        }
        // Sizing is posted, so it uses this view's width at that later point. The side is width /
        // 1.22 plus 1dp, so a 244px width gives 200px plus one dp, and the mask is centred.
        post {
            val lp = avatarMaskView.layoutParams as LayoutParams
            val width = (width / 1.22f).toInt() + ScreenUtils.dpToPx(1f)
            lp.width = width
            lp.height = width
            lp.gravity = Gravity.CENTER
            avatarMaskView.layoutParams = lp
            avatarMaskView.visibility = VISIBLE
        }
    }
}
