/*
 * Plays a wedding red-packet headline banner as an EffectPlayer. play takes the notify from the
 * effect entity and binds it to one inner WeddingRedPacketHeadlineView, which is created lazily
 * and added in init. It then slides the banner in, holds it, slides it out and reports completion.
 * stop cancels the running animation and hides the banner. The headline listener set on this view
 * is passed on to the inner view.
 */
package com.lanlatix.weparty.module.room.wedding

import com.lanlatix.weparty.module.game.rocket.effect.HeadlineOpListener
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.Keep
import androidx.annotation.MainThread
import com.lanlatix.frame.base.createLazy
import com.lanlatix.frame.effect.view.EffectPlayer
import com.lanlatix.frame.util.ScreenUtils
import com.lanlatix.weparty.commonui.ext.setGone
import com.lanlatix.weparty.commonui.ext.setVisible
import app.effect.dynamic.BaseEffectView
import app.game.callback.PlayCallback

@Keep
class WeddingRedPacketHeadlineEffectView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), EffectPlayer {

    companion object {
        /**
         * At 110000 ms, this is longer than play's whole sequence of 300 + 10000 + 300 ms.
         */
        const val EFFECT_VIEW_TIME_OUT = 110000L
    }

    var headlineOpListener: HeadlineOpListener? = null
        set(value) {
            field = value
            // Keeps the inner view's listener the same as this one, so setting null clears both.
            curHeadlineView.headlineOpListener = value
        }

    private val screenWidth by createLazy { ScreenUtils.getScreenWidth() }
    private val curHeadlineView by createLazy { WeddingRedPacketHeadlineView(context) }

    init {
        // The inner view fills the width and wraps its height. Reading it here creates it during
        // construction.
        addView(curHeadlineView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    override fun addToParent(parent: ViewGroup, params: ViewGroup.LayoutParams) {
        parent.addView(this, params)
    }

    override fun isVisibility(): Boolean {
        return getVisibility() == VISIBLE
    }

    /** 暂停时不做处理 */
    override fun pause() {
    }

    @MainThread
    override fun pauseWithStopPlaying() {
        // Calls the EffectPlayer interface's own pause, which the empty pause() override above
        // skips.
        super.pause()
    }

    /**
     * Chained end actions sequence the banner. First it slides to 0 over 300 ms. Then a 10 s
     * animation that changes no property serves as the hold. Last it slides to -translationXSize
     * over 300 ms, and only then is onComplete called.
     */
    override fun play(effect: BaseEffectView<out EffectPlayer>?, callback: PlayCallback?) {
        val notify = (effect as? WeddingRedPacketHeadlineEffectEntity)?.levelUpgradeNotify
        if (notify == null) {
            // An effect that is not this entity type, or one with a null notify, reports error 100
            // and shows nothing.
            callback?.onError(100)
            return
        }
        // With a screen width of 1080, a large layout starts at -1080 (left) and leaves to +1080.
        // Otherwise it enters from +1080 and leaves to -1080.
        val translationXSize = if (ScreenUtils.isLargeLayout()) -screenWidth.toFloat() else screenWidth.toFloat()
        // The banner has to be made visible again, since stop() leaves it GONE.
        curHeadlineView.setVisible()
        // 先隐藏到屏幕外
        curHeadlineView.translationX = translationXSize
        curHeadlineView.bind(notify)
        // 先弹进来
        curHeadlineView.animate().translationX(0f)
            .setDuration(300L)
            .withEndAction {
                // wait 10s
                curHeadlineView.animate()
                    .setDuration(10 * 1000L)
                    .withEndAction {
                        // 再弹出去
                        curHeadlineView.animate()
                            .translationX(-translationXSize)
                            .setDuration(300L)
                            .withEndAction { callback?.onComplete() }
                            .start()
                    }
                    .start()
            }
            .start()
    }

    override fun removeFromParent(parent: ViewGroup) {
        parent.removeView(this)
    }

    override fun setMute(mute: Boolean) {
        super.setMute(mute)
    }

    override fun setVisibility(visible: Boolean) {
        // A false value maps to GONE rather than INVISIBLE, and isVisibility checks only for
        // VISIBLE.
        setVisibility(if (visible) VISIBLE else GONE)
    }

    override fun stop() {
        curHeadlineView.stop()
        // Cancelling the current step stops its end action from running, so the rest of the chain
        // and onComplete never run after stop.
        curHeadlineView.animate().cancel()
        curHeadlineView.setGone()
    }
}
