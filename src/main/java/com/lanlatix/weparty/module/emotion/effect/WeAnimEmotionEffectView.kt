/*
 * Plays an emotion effect request in two stacked layers: a WeAnimView for the animation and an
 * image view above it for a result image loaded by URL. play() resets both layers. Then, by the
 * request's index and loop flag, it shows only the result, plays the animation once before the
 * result, or plays the animation alone. A shown result either stays with onPause reported or is
 * hidden after the emotion's resultDuration by a delayed UI task that stop() can cancel.
 */
package com.lanlatix.weparty.module.emotion.effect

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import app.effect.dynamic.AnimExtraConfig
import app.effect.dynamic.BaseEffectView
import app.game.callback.PlayCallback
import com.lanlatix.frame.base.lazy
import com.lanlatix.frame.effect.data.AnimFillMode
import com.lanlatix.frame.effect.view.EffectPlayer
import com.lanlatix.frame.effect.view.EffectViewListener
import com.lanlatix.frame.effect.view.WeAnimView
import com.lanlatix.frame.util.postUiDelayed
import com.lanlatix.frame.util.removeUiCallback
import com.lanlatix.weparty.commonui.ext.setGone
import com.lanlatix.weparty.commonui.ext.setVisible
import com.lanlatix.weparty.module.emotion.EmotionModule
import viewscope.viewScope
import kotlinx.coroutines.launch

class WeAnimEmotionEffectView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), EffectPlayer {
    /**
     * The init block forces both lazy children and adds them in this order, so the result image
     * draws above the animation.
     */
    private val weAnimView by lazy { WeAnimView(context) }
    private val resultImageView by lazy { AppCompatImageView(context) }
    private var currentEffect: WeAnimEffectRequest? = null
    /**
     * Kept so stop() can remove a pending hide before it fires.
     */
    private var hideTask: Runnable? = null

    init {
        addView(weAnimView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        addView(resultImageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        resultImageView.visibility = View.GONE
    }

    override fun addToParent(parent: ViewGroup, params: ViewGroup.LayoutParams) {
        parent.addView(this, params)
    }

    override fun isVisibility(): Boolean {
        return visibility == View.VISIBLE
    }

    override fun pause() {
        weAnimView.pausePlayback()
    }

    override fun play(animation: BaseEffectView<out EffectPlayer>?, callback: PlayCallback?) {
        val emotionEntity = animation as? WeAnimEffectRequest
        currentEffect = emotionEntity
        if (emotionEntity == null) {
            // A null or non-WeAnimEffectRequest animation fails with error code 100.
            callback?.onError(100)
            return
        }
        weAnimView.setVisible()
        resultImageView.setGone()
        weAnimView.stopPlayback()
        // A nonzero index means a result image, looked up from emotionInfo and index,
        // follows or replaces the animation.
        val needPlayResult = emotionEntity.index != 0
        // 只播放结果图的情况
        if (needPlayResult && emotionEntity.loop) {
            // showResultImage suspends, so it runs in the view's coroutine scope, and the
            // animation file is never loaded on this path.
            viewScope().launch { showResultImage(emotionEntity, callback) }
            return
        }
        // E.g. index 2 without loop gives loopCount 1 and mute false, while index 0 gives
        // loopCount from getLayer() and mute true.
        weAnimView.setConfig(AnimExtraConfig(
            loopCount = if (needPlayResult) 1 else emotionEntity.getLayer(),
            freezeLast = true,
            mute = needPlayResult.not(),
            animFillMode = AnimFillMode.Forward,
            clearsAfterDetached = true
        ))
        weAnimView.setListener(object : EffectViewListener {
            override fun onPlayStart() {}

            // With a result pending, the result path reports the final callback instead.
            override fun onPlayEnd() {
                if (!needPlayResult) {
                    callback?.onComplete()
                } else {
                    viewScope().launch { showResultImage(emotionEntity, callback) }
                }
            }
        })
        weAnimView.setFile(emotionEntity.getEffectName())
    }

    override fun removeFromParent(parent: ViewGroup) {
        parent.removeView(this)
    }

    private suspend fun showResultImage(effect: WeAnimEffectRequest, callback: PlayCallback?) {
        // No URL for this index ends the request at once.
        val resultUrl = EmotionModule.getEmotionUrl(effect.emotionInfo, effect.index)
        if (resultUrl == null) {
            callback?.onComplete()
            return
        }
        resultImageView.setVisible()
        resultImageView.setImageURI(Uri.parse(resultUrl))
        weAnimView.setGone()
        // Both the request's own getConfig() callback and the one passed to play() get onPause,
        // and no hide task is scheduled.
        if (effect.getLayer() == -1) {
            // The result image stays on screen; report a pause instead of completion
            effect.getConfig()?.onPause()
            callback?.onPause()
        } else {
            // The duration becomes the delay before onResultDisplayEnd brings the animation view
            // back and reports completion.
            val resultTime = effect.emotionInfo.resultDuration
            val task = Runnable { onResultDisplayEnd(callback) }
            hideTask = task
            postUiDelayed(task, resultTime.toLong())
        }
    }

    private fun onResultDisplayEnd(callback: PlayCallback?) {
        resultImageView.setGone()
        weAnimView.setVisible()
        callback?.onComplete()
    }

    override fun setVisibility(visible: Boolean) {
        visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun stop() {
        weAnimView.stopPlayback()
        weAnimView.setVisible()
        resultImageView.setGone()
        // Cancelling the hide keeps a stopped effect from reporting onComplete later.
        hideTask?.let { removeUiCallback(it) }
    }
}
