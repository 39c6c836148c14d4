/*
 * Plays a WeEffectEntity by hosting one child animation view inside this FrameLayout. play checks
 * the entity type, then on the UI dispatcher sizes the child, attaches or updates it, and applies
 * the config and listener before handing over the file. Sizes set on the entity win; a plain MP4
 * without VAP or TC boxes is fitted to the screen width, with its file reads done on the IO
 * dispatcher. The listener forwards completion and errors to the PlayCallback, while pause, stop
 * and mute go straight to the child.
 */
package com.lanlatix.frame.effect.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.effect.dynamic.AnimExtraConfig
import app.effect.dynamic.BaseEffectView
import app.game.callback.PlayCallback
import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.base.lazyInit
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.effect.data.AnimFillMode
import com.lanlatix.frame.effect.video.Mp4BoxSearch
import com.lanlatix.frame.effect.video.Mp4BoxType
import com.lanlatix.frame.util.ScreenUtils
import com.lanlatix.frame.util.VideoSizeUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WeEffectView @JvmOverloads constructor(context: Context, attr: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attr, defStyle),
    EffectPlayer {

    /**
     * The child view is created through lazyInit from this view's context, and play adds it to
     * this layout only on the first play.
     */
    private val weAnimView by lazyInit { WeAnimView(context) }

    override fun addToParent(parent: ViewGroup, params: ViewGroup.LayoutParams) {
        parent.addView(this, params)
    }

    override fun removeFromParent(parent: ViewGroup) {
        parent.removeView(this)
    }

    override fun setVisibility(visible: Boolean) {
        // GONE rather than INVISIBLE, so a hidden player takes no space in its parent's layout.
        visibility = if (visible) VISIBLE else GONE
    }

    override fun isVisibility(): Boolean {
        return visibility == VISIBLE
    }

    override fun setMute(mute: Boolean) {
        super.setMute(mute)
        weAnimView.setMute(mute)
    }

    override fun pause() {
        weAnimView.pausePlayback()
    }

    override fun stop() {
        weAnimView.stopPlayback()
    }

    override fun play(entity: BaseEffectView<out EffectPlayer>?, callback: PlayCallback?) {
        // Any other entity, or null, is reported through onError with code 100, and nothing is
        // played.
        val effectEntity = entity as? WeEffectEntity
        effectEntity ?: run {
            callback?.onError(100)
            return
        }
        CoroutineScope(Dispatcher.uiDispatcher).launch {
            // On the first play the animation view has no params yet, so new params are created
            // for it.
            val params = (weAnimView.layoutParams ?: LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) as LayoutParams
            // When both sizes are set on the entity they are used as given; otherwise the size is
            // worked out below.
            val width = effectEntity.width
            val height = effectEntity.height
            if (width == null || height == null) {
                val isMp4 = effectEntity.getEffectName().endsWith(".mp4", true)
                // The short-circuit means the box search runs only for .mp4 names, and it runs on
                // the IO dispatcher because it reads the file.
                val hasVapOrTc = isMp4 && withContext(Dispatcher.ioDispatcher) { Mp4BoxSearch.containsBoxType(effectEntity.getEffectName(), Mp4BoxType.VAP, Mp4BoxType.TC) }
                if (isMp4 && !hasVapOrTc) {
                    // A plain MP4 without VAP/TC boxes is fitted to the screen width, keeping its aspect ratio
                    withContext(Dispatcher.ioDispatcher) {
                        val videoSize = VideoSizeUtil.getVideoSize(effectEntity.getEffectName())
                        val screenWidth = ScreenUtils.getScreenWidth()
                        val videoMaxWidth = videoSize.first ?: 0
                        val videoMaxHeight = videoSize.second ?: 0
                        val videoW = if (videoMaxWidth == 0) screenWidth else videoMaxWidth
                        val videoH = if (videoMaxHeight == 0) ScreenUtils.getScreenHeight() else videoMaxHeight
                        // Example: a 1080x1920 video on a 720-pixel-wide screen gives 720x1280. If
                        // a video side reads as 0, the screen's side is used instead, and integer
                        // division truncates the height.
                        params.height = videoH * screenWidth / videoW
                        params.width = screenWidth
                    }
                } else {
                    // Reached for non-MP4 files and for MP4s with VAP or TC boxes: a missing side
                    // becomes MATCH_PARENT, while a given side is kept.
                    params.width = width ?: LayoutParams.MATCH_PARENT
                    params.height = height ?: LayoutParams.MATCH_PARENT
                }
            } else {
                params.width = width
                params.height = height
            }
            weAnimView.run {
                // The first play adds the child centred with these params; later plays reassign
                // the object read from layoutParams, so the centring stays.
                if (parent == null) {
                    params.gravity = Gravity.CENTER
                    this@WeEffectView.addView(this@run, params)
                } else {
                    layoutParams = params
                }
                // Shown on every play because onPlayEnd sets the child to GONE.
                visibility = View.VISIBLE
                setConfig(
                    AnimExtraConfig(
                        loopCount = effectEntity.getLayer(),
                        mute = effectEntity.mute,
                        scaleType = effectEntity.scaleType,
                        animFillMode = AnimFillMode.Clear,
                    )
                )
                setListener(object : EffectViewListener {
                    override fun onPlayStart() {
                        AppBase.instance.logger.d("tag_effect_view_we", "onPlayStart")
                        effectEntity.playListener
                    }

                    override fun onPlayEnd() {
                        AppBase.instance.logger.d("tag_effect_view_we", "onPlayEnd")
                        weAnimView.visibility = View.GONE
                        callback?.onComplete()
                    }

                    override fun onError(errorCode: String) {
                        AppBase.instance.logger.d("tag_effect_view_we", "onPlayError, errorCode:$errorCode")
                        // Error codes that are not numeric reach the callback as -1.
                        callback?.onError(errorCode.toIntOrNull() ?: -1)
                    }
                })
                // The file is handed over last, once size, config and listener are in place, with
                // the entity name passed as the path.
                setFile(effectEntity.getEffectName(), effectEntity.animDynamicProvider, effectEntity.effectUrl)
            }
        }
    }

}
