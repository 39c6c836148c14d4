/*
 * Hosts a lazily built TCEffectAnimView inside a FrameLayout and drives it through the
 * EffectPlayer contract. play checks the entity, sizes and attaches the inner view, and sets
 * looping, scale, resource fetcher, license key and listener. It starts playback only if the
 * manager reports a license. Completion and errors reach the caller's PlayCallback on the UI
 * thread, while pause, stop and mute go straight to the inner view. The visibility methods act on
 * this container, while the inner view hides itself after each finished play.
 */
package com.lanlatix.frame.effect.tc

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.game.callback.PlayCallback
import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.base.fastLazy
import com.lanlatix.frame.effect.view.EffectPlayer
import com.lanlatix.frame.tceffect.TCEffectManager
import com.lanlatix.frame.util.runOnUiThread
import com.tencent.tcmediax.tceffectplayer.api.TCEffectAnimView
import com.tencent.tcmediax.tceffectplayer.api.TCEffectConfig
import com.tencent.tcmediax.tceffectplayer.api.TCEffectPlayerConstant
import app.effect.dynamic.BaseEffectView
import effect2.TCEffectEntity

class TCEffectView @JvmOverloads constructor(context: Context, attr: AttributeSet? = null, defStyle: Int = 0) :
    FrameLayout(context, attr, defStyle), EffectPlayer {

    /**
     * Created on first access, so the player view is not built until a method touches it.
     */
    private val tcEffectAnimView: TCEffectAnimView by fastLazy { TCEffectAnimView(context) }

    override fun addToParent(parent: ViewGroup, params: ViewGroup.LayoutParams) {
        parent.addView(this, params)
    }

    override fun isVisibility(): Boolean = visibility == VISIBLE

    override fun pause() {
        tcEffectAnimView.pause()
    }

    override fun play(effect: BaseEffectView<out EffectPlayer>?, callback: PlayCallback?) {
        // Anything other than a TCEffectEntity, including null, is reported as error 100 and
        // nothing is configured.
        val businessEffect = effect as? TCEffectEntity
        if (businessEffect == null) {
            callback?.onError(100)
            return
        }
        tcEffectAnimView.apply {
            setMute(businessEffect.mute)
            // On the first play the inner view has no params yet, so they are copied from this
            // container's FrameLayout params before width and height are overridden.
            val params = (layoutParams as FrameLayout.LayoutParams?)
                ?: FrameLayout.LayoutParams(this@TCEffectView.layoutParams as FrameLayout.LayoutParams)
            params.width = businessEffect.width ?: ViewGroup.LayoutParams.MATCH_PARENT
            params.height = businessEffect.height ?: ViewGroup.LayoutParams.MATCH_PARENT
            // Attaches the inner view once, centered; later plays reuse the attached view and only
            // replace its params.
            if (parent == null) {
                params.gravity = Gravity.CENTER
                this@TCEffectView.addView(this, params)
            } else {
                layoutParams = params
            }
            visibility = View.VISIBLE
            // A negative layer means endless looping (-1), and a positive value is used as is, so
            // layer 3 plays three times.
            val loopCount = when {
                businessEffect.getLayer() < 0 -> -1
                businessEffect.getLayer() == 0 -> 1 // 0 按播放一次处理
                else -> businessEffect.getLayer()
            }
            setLoopCount(loopCount)
            setScaleType(TCEffectPlayerConstant.ScaleType.CENTER_CROP)
            setFetchResource(businessEffect.fetchResource)
            val tcEffectManager = TCEffectManager
            val config = HashMap<String, Any?>().apply {
                put(
                    "PARAM_OPTIONAL_STRING_EXTRA_LICENSE_KEY",
                    tcEffectManager.licenseKey
                )
            }
            setConfig(
                TCEffectConfig.Builder()
                    .setExtendMapParams(config)
                    .setCodecType(TCEffectConfig.CodecType.TX_LITEAV_SDK)
                    .build()
            )
            val tag = "tag_effect_view_tc"
            setPlayListener(object : TCEffectAnimView.IAnimPlayListener {
                override fun onPlayStart() {
                    AppBase.logger.d(tag, "onPlayStart")
                }

                // Hides the inner view and reports completion on the UI thread; the container
                // itself stays visible for the next play.
                override fun onPlayEnd() {
                    AppBase.logger.d(tag, "onPlayEnd")
                    runOnUiThread {
                        tcEffectAnimView.visibility = View.GONE
                        callback?.onComplete()
                    }
                }

                override fun onPlayEvent(event_id: Int, bundle: Bundle?) {
                }

                override fun onPlayError(error_code: Int) {
                    AppBase.logger.error(tag, "onPlayError, error:${error_code}")
                    runOnUiThread { callback?.onError(error_code) }
                }

            })
            // Checked after the view is attached, made visible and given its listener, so an
            // unlicensed call still shows the inner view but reports -1 without starting.
            val licensed = tcEffectManager.isLicensed
            if (!licensed) {
                callback?.onError(-1)
                return
            }
            startPlay(businessEffect.getEffectName())
        }
    }

    override fun removeFromParent(parent: ViewGroup) {
        parent.removeView(this)
    }

    override fun setMute(isMute: Boolean) {
        super.setMute(isMute)
        tcEffectAnimView.setMute(isMute)
    }

    override fun setVisibility(visible: Boolean) {
        // Shows or hides this whole container; the inner view keeps its own visibility.
        visibility = if (visible) VISIBLE else GONE
    }

    override fun stop() {
        tcEffectAnimView.stopPlay(true)
    }
}
