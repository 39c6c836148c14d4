/*
 * Plays an SVGA animation described by an effect entity. play sets looping, scaling and volume
 * from the entity, then loads the animation from an asset, a URL or a file. Each successful load
 * calls startPlayback, which installs a callback that forwards start and finish to the
 * PlayCallback and then starts the animation. A failed load reports error 101, and a view that is
 * not an SvgaEffectEntity reports 100. stop halts and clears the controller, and pause pauses; the
 * other methods attach, detach, show or hide the view.
 */
package com.lanlatix.frame.effect.svga

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import app.game.callback.PlayCallback
import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.effect.svga.data.PathType
import com.lanlatix.frame.effect.view.EffectPlayer
import com.lanlatix.frame.util.UrlUtil
import com.opensource.svgaplayer.FillMode
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.WenextSvgaView
import com.opensource.svgaplayer.control.SvgaLoadListener
import app.effect.dynamic.BaseEffectView
import app.effect.svga.SvgaEffectEntity
import java.io.File
import svga.support.Size2
import svga.SvgaVideoSize

class SVGAEffectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
): WenextSvgaView(context, attrs, defStyleAttr), EffectPlayer {

    /**
     * With autoPlay off, the animation starts only through startPlayback after a load has
     * succeeded.
     */
    init {
        autoPlay = false
        fillMode = FillMode.Clear
    }

    override fun play(view: BaseEffectView<out EffectPlayer>?, callback: PlayCallback?) {
        AppBase.logger.d("tag_effect_view_svga", "play, $view")
        val entity = view as? SvgaEffectEntity
        if (entity == null) {
            callback?.onError(100)
            return
        }
        // A non-negative loop count is shifted up by one, so loop 0 becomes 1 and loop 2 becomes
        // 3; a negative value such as -1 passes through unchanged.
        loops = if (entity.loop >= 0) entity.loop + 1 else entity.loop
        scaleType = entity.scaleType
        // Drops the previous play's callback so its events stop while the new entity loads.
        setCallback(null)
        // Unmuted entities play at full volume, so a 0 set by an earlier muted entity is undone.
        volume = if (entity.mute) 0F else 1F
        when (entity.pathType) {
            PathType.ASSERT -> {
                setAsset(entity.path, {
                    // A fresh dynamic entity is supplied when the effect carries none.
                    entity.dynamicEntity ?: SVGADynamicEntity()
                }, object : SvgaLoadListener {

                    override fun onSuccess(path: String?, videoSize: SvgaVideoSize?) {
                        startPlayback(entity.range, callback)
                    }

                    override fun onFailure(path: String?, throwable: Throwable?) {
                        callback?.onError(101)
                    }
                })

            }
            PathType.URL -> {
                // If parseUrl returns null, nothing is loaded and error 101 is reported at once.
                UrlUtil.parseUrl(entity.path)?.apply {
                    setUrl(entity.path, {
                        entity.dynamicEntity ?: SVGADynamicEntity()
                    }, object : SvgaLoadListener {

                        override fun onSuccess(path: String?, videoSize: SvgaVideoSize?) {
                            startPlayback(entity.range, callback)
                        }

                        override fun onFailure(path: String?, throwable: Throwable?) {
                            callback?.onError(101)
                        }
                    })
                } ?: run {
                    callback?.onError(101)
                }
            }
            PathType.FILE -> {
                // The path is used directly as a file path; a failed load reports error 101 like
                // the other sources.
                setFile(File(entity.path), {
                    entity.dynamicEntity ?: SVGADynamicEntity()
                }, object : SvgaLoadListener {

                    override fun onSuccess(path: String?, videoSize: SvgaVideoSize?) {
                        startPlayback(entity.range, callback)
                    }

                    override fun onFailure(path: String?, throwable: Throwable?) {
                        callback?.onError(101)
                    }
                })
            }
        }
    }

    override fun pause() {
        AppBase.logger.d("tag_effect_view_svga", "pause()")
        pauseAnimation()
    }

    override fun isVisibility(): Boolean {
        return this.visibility == VISIBLE
    }

    override fun stop() {
        AppBase.logger.d("tag_effect_view_svga", "stop()")
        // The controller is cleared after stopping, and a later play loads the entity again from
        // its path.
        stopAnimation(true)
        clearController()
    }

    override fun removeFromParent(parent: ViewGroup) {
        parent.removeView(this)
    }

    override fun addToParent(parent: ViewGroup, params: ViewGroup.LayoutParams) {
        parent.addView(this, params)
    }

    override fun setVisibility(visible: Boolean) {
        // Hiding maps to GONE rather than INVISIBLE, so the hidden view gives up its layout space.
        val visibility = if (visible) { VISIBLE } else { GONE }
        setVisibility(visibility)
    }

    /**
     * size is the entity's range, which is passed straight to startAnimation.
     */
    fun startPlayback(size: Size2?, callback: PlayCallback?) {
        // Installed before startAnimation so the start event reaches this callback.
        setCallback(object : com.opensource.svgaplayer.SVGACallback {

            override fun onRepeat() {
                AppBase.logger.d("tag_effect_view_svga", "onRepeat")
            }

            override fun onPause() {
                AppBase.logger.d("tag_effect_view_svga", "onPause")
            }

            override fun onStart() {
                AppBase.logger.d("tag_effect_view_svga", "onStart")
                callback?.onPlayStart()
            }

            override fun onFinished() {
                AppBase.logger.d("tag_effect_view_svga", "onFinished")
                callback?.onComplete()
            }
        })
        startAnimation(size)
        // loops is at or below zero only when the entity's loop was negative, because play turns
        // any non-negative loop into at least 1. In that case onPause is reported right after the
        // animation starts.
        if (loops <= 0) {
            callback?.onPause()
        }
    }
}
