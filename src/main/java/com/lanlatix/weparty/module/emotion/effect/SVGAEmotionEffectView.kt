/*
 * Plays an emotion effect as an EffectPlayer: an SVGA animation, and sometimes a result shown
 * after it, either as an image on the SVGA view or in a slot-machine result view added on demand.
 * play() picks the fill mode, loop count and callback from the entity's playCount, autoResult and
 * repeatCount. On completion it launches a coroutine in the view's scope to show the result. A
 * result stays for resultDuration ms through a posted Runnable kept in pendingCompletion, which
 * stop() hands to removeUiCallback. With an infinite loop the result stays and pause is reported
 * instead.
 */
package com.lanlatix.weparty.module.emotion.effect

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.lanlatix.frame.effect.svga.SVGAEffectView
import com.lanlatix.frame.effect.svga.data.PathType
import com.lanlatix.frame.effect.view.EffectPlayer
import com.lanlatix.frame.util.postUiDelayed
import com.lanlatix.frame.util.removeUiCallback
import com.lanlatix.weparty.commonui.ext.setGone
import com.lanlatix.weparty.module.emotion.EmotionModule
import com.lanlatix.weparty.module.emotion.data.EmotionInfo
import com.lanlatix.weparty.module.emotion.data.EmotionType
import com.opensource.svgaplayer.FillMode
import app.effect.dynamic.BaseEffectView
import kotlinx.coroutines.launch
import app.game.callback.PlayCallback
import svga.support.Size2
import app.effect.svga.SvgaEffectEntity
import viewscope.viewScope

class SVGAEmotionEffectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), EffectPlayer {

    /**
     * Only the latest scheduled result-dismissal is kept, because each result overwrites it;
     * stop() cancels just this one.
     */
    private var pendingCompletion: Runnable? = null

    private val svgaEffectViewLazy = lazy { SVGAEffectView(context) }
    private val svgaEffectView: SVGAEffectView by svgaEffectViewLazy

    /**
     * Built on first access, which can also come from stop() through hideSlotMachineView.
     */
    private val slotMachineViewLazy = lazy {
        SlotMachineResultView(context)
    }
    private val slotMachineView: SlotMachineResultView by slotMachineViewLazy

    private var currentEntity: SvgaEmotionEffect? = null

    init {
        addView(svgaEffectView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    override fun addToParent(parent: ViewGroup, params: ViewGroup.LayoutParams) {
        parent.addView(this, params)
    }

    override fun isVisibility(): Boolean = isVisible

    override fun pause() {
        svgaEffectView.pause()
    }

    override fun play(effectEntity: BaseEffectView<out EffectPlayer>?, callback: PlayCallback?) {
        // A null or non-SvgaEmotionEffect input reports error 100 and plays nothing, but
        // currentEntity is still overwritten with null first.
        val entity = effectEntity as? SvgaEmotionEffect
        currentEntity = entity
        if (entity == null) {
            callback?.onError(100)
            return
        }
        svgaEffectView.apply {
            // In the SVGA player, Backward returns to the first frame when the animation ends,
            // while Forward holds the last frame.
            if (entity.emotionInfo.type == EmotionType.SLOT_MACHINE.value ||
                entity.emotionInfo.type == EmotionType.SLOT_MACHINE2.value) {
                fillMode = FillMode.Backward
            } else {
                fillMode = FillMode.Forward
            }
            // A non-zero play type means the result is already known
            val isAutoReplay = entity.playCount != 0
            setQuickRecycled(!isAutoReplay)
            // For example, playCount 2 with repeatCount 3 gives loop 0, while playCount 0 with
            // repeatCount 3 gives loop 3. isInfiniteLoop reads repeatCount directly, so
            // repeatCount -1 with playCount 0 passes loop -1.
            val repeatCount = if (isAutoReplay) 0 else entity.repeatCount
            val isInfiniteLoop = entity.repeatCount == -1
            // The full animation runs when playCount is 0, or when a result exists but autoResult
            // is false; only a known result with autoResult set takes the else branch.
            if (!isAutoReplay || !entity.autoResult) {
                play(
                    SvgaEffectEntity(entity.getEffectName(), PathType.FILE, loop = repeatCount),
                    callback = object : PlayCallback {

                        override fun onPause() {
                            callback?.onPause()
                        }

                        override fun onComplete() {
                            // With no known result, completion just stops the SVGA view and
                            // reports done.
                            if (!isAutoReplay) {
                                finishEffect(entity, callback)
                            } else if (entity.emotionInfo.type == EmotionType.SLOT_MACHINE.value ||
                                entity.emotionInfo.type == EmotionType.SLOT_MACHINE2.value) {
                                // The result functions suspend, so they must run in a coroutine
                                // tied to this view.
                                this@SVGAEmotionEffectView.viewScope().launch {
                                    playSlotMachineResult(entity, callback, isInfiniteLoop)
                                }
                            } else {
                                this@SVGAEmotionEffectView.viewScope().launch {
                                    playNormalResult(entity, callback, isInfiniteLoop)
                                }
                            }
                        }

                        override fun onError(errorCode: Int) {
                            callback?.onError(errorCode)
                        }
                    }
                )
            } else {
                // Non slot machine emotions show their result directly without the animation
                if (entity.emotionInfo.type != EmotionType.SLOT_MACHINE.value &&
                    entity.emotionInfo.type != EmotionType.SLOT_MACHINE2.value) {
                    // This path plays no SVGA animation at all, so the result image appears at
                    // once.
                    this@SVGAEmotionEffectView.viewScope().launch {
                        playNormalResult(entity, callback, isInfiniteLoop)
                    }
                    return
                }
                val shouldStop: Boolean = isInfiniteLoop
                // Slot machines play only the Size2(0, 1) range of the animation before their
                // result is shown.
                play(
                    SvgaEffectEntity(
                        entity.getEffectName(),
                        PathType.FILE,
                        loop = repeatCount,
                        range = Size2(0, 1)
                    ),
                    object : PlayCallback {

                        override fun onPause() {
                            // Unlike the first branch, a pause here is also forwarded to the
                            // entity's own callback.
                            super.onPause()
                            entity.callback?.onPause()
                            callback?.onPause()
                        }

                        override fun onComplete() {
                            this@SVGAEmotionEffectView.viewScope().launch {
                                playSlotMachineResult(entity, callback, shouldStop)
                            }
                        }

                        override fun onError(errorCode: Int) {
                            callback?.onError(errorCode)
                        }
                    }
                )
            }
        }
    }

    /**
     * Every path that ends without an infinite loop goes through here, including a missing result
     * URL or a failed slot-machine display.
     */
    private fun finishEffect(entity: SvgaEmotionEffect, callback: PlayCallback?) {
        svgaEffectView.stop()
        callback?.onComplete()
    }

    private suspend fun playNormalResult(
        entity: SvgaEmotionEffect,
        callback: PlayCallback?,
        isInfiniteLoop: Boolean
    ) {
        val playType = entity.playCount
        val path = EmotionModule.getEmotionUrl(entity.emotionInfo, playType)
        // If no URL exists for this playCount, the effect ends at once rather than leaving a blank
        // view.
        if (path == null) {
            finishEffect(entity, callback)
            return
        }
        svgaEffectView.setImageURI(Uri.parse(path))
        val duration = entity.emotionInfo.resultDuration
        // An infinite loop keeps the result on screen
        if (isInfiniteLoop) {
            // No completion is scheduled, so onComplete never fires; the result stays until stop()
            // clears it.
            entity.callback?.onPause()
            callback?.onPause()
            return
        }
        // With resultDuration 2000, the image is cleared and completion reported 2000 ms after the
        // result appears.
        val completion = Runnable {
            svgaEffectView.setImageURI(null)
            finishEffect(entity, callback)
        }
        pendingCompletion = completion
        postUiDelayed(completion, duration.toLong())
    }

    private suspend fun playSlotMachineResult(
        entity: SvgaEmotionEffect,
        callback: PlayCallback?,
        isInfiniteLoop: Boolean
    ) {
        // The view is attached only once and then reused by later results.
        if (slotMachineView.parent == null) {
            addView(slotMachineView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        }
        val playType = entity.playCount
        // If showResult returns false, nothing is shown and the effect finishes straight away.
        if (!playSlotMachineAnimation(entity.emotionInfo, playType)) {
            hideSlotMachineView()
            finishEffect(entity, callback)
            return
        }
        // An infinite loop keeps the result on screen
        if (isInfiniteLoop) {
            entity.callback?.onPause()
            callback?.onPause()
            return
        }
        // For the slot-machine result, the delay is read only after the result has been shown and
        // the loop check has passed.
        val duration = entity.emotionInfo.resultDuration
        val completion = Runnable {
            hideSlotMachineView()
            finishEffect(entity, callback)
        }
        pendingCompletion = completion
        postUiDelayed(completion, duration.toLong())
    }

    private suspend fun playSlotMachineAnimation(entityInfo: EmotionInfo, playType: Int): Boolean {
        return slotMachineView.showResult(entityInfo, playType)
    }

    private fun hideSlotMachineView() {
        slotMachineView.setGone()
    }

    /**
     * No override logic; this just calls the interface default.
     */
    override fun setMute(isMute: Boolean) {
        super.setMute(isMute)
    }

    override fun setVisibility(visible: Boolean) {
        // isVisible maps false to GONE rather than INVISIBLE.
        isVisible = visible
    }

    override fun stop() {
        // Tears down all three outputs: the animation, any result image, and the slot-machine
        // view.
        svgaEffectView.stop()
        svgaEffectView.setImageURI(null)
        hideSlotMachineView()
        // Cancels a pending dismissal, so finishEffect and onComplete are not called after the
        // stop.
        pendingCompletion?.let { removeUiCallback(it) }
    }

    override fun removeFromParent(parent: ViewGroup) {
        parent.removeView(this)
    }
}
