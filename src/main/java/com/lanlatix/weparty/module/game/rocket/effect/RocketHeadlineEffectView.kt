/*
 * A FrameLayout that plays the rocket headline banner as an EffectPlayer. It wraps one
 * RocketHeadlineView, which is created lazily and added in init. play takes the notify from a
 * RocketHeadlineEffectEntity, binds it, and chains three animations: slide in, hold, slide out,
 * then reports onComplete. stop ends that chain and hides the banner.
 */
package com.lanlatix.weparty.module.game.rocket.effect

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.Keep
import androidx.annotation.MainThread
import app.effect.dynamic.BaseEffectView
import app.game.callback.PlayCallback
import com.lanlatix.frame.base.lazy
import com.lanlatix.frame.effect.view.EffectPlayer
import com.lanlatix.frame.util.ScreenUtils
import com.lanlatix.weparty.commonui.ext.setGone
import com.lanlatix.weparty.commonui.ext.setVisible
import com.lanlatix.weparty.module.game.rocket.view.RocketHeadlineView

@Keep
class RocketHeadlineEffectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), EffectPlayer {

    companion object {
        // 特效视图的超时时间（毫秒）
        const val EFFECT_VIEW_TIME_OUT: Long = 110000L
    }

    /**
     * Forwards every assignment to the inner banner, because the banner copies the listener only
     * once, at creation, when it is still null.
     */
    var headlineOpListener: HeadlineOpListener? = null
        set(value) {
            field = value
            curHeadlineView.headlineOpListener = value
        }

    /**
     * Read once, on first use in play, and reused for later plays.
     */
    private val screenWidth by lazy { ScreenUtils.getScreenWidth() }

    private val curHeadlineView by lazy {
        RocketHeadlineView(context).apply {
            headlineOpListener = this@RocketHeadlineEffectView.headlineOpListener
        }
    }

    init {
        addView(curHeadlineView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
    }

    override fun addToParent(parent: ViewGroup, params: ViewGroup.LayoutParams) {
        parent.addView(this, params)
    }

    override fun isVisibility(): Boolean = visibility == View.VISIBLE

    override fun pause() {
    }

    /**
     * 暂停特效时需要主动 [stop] 播放
     */
    @MainThread
    override fun pauseWithStopPlaying() {
        super.pauseWithStopPlaying()
    }

    override fun play(effectView: BaseEffectView<out EffectPlayer>?, callback: PlayCallback?) {
        val levelUpgradeNotify = (effectView as? RocketHeadlineEffectEntity)?.levelUpgradeNotify
        if (levelUpgradeNotify == null) {
            // levelUpgradeNotify is non-null on the entity, so this branch runs only when
            // effectView is null or not a RocketHeadlineEffectEntity.
            callback?.onError(100)
            return
        }

        // Picks the entry side: on a large layout the banner starts one screen width to the left,
        // otherwise to the right, and it leaves toward the opposite side. On a 1080-pixel screen
        // with a normal layout it moves from 1080 to 0, then to -1080.
        val endX = if (ScreenUtils.isLargeLayout()) -screenWidth.toFloat() else screenWidth.toFloat()

        curHeadlineView.apply {
            setVisible()
            translationX = endX
            bind(levelUpgradeNotify)
            // 滑入，停留 10 秒后滑出
            animate()
                .translationX(0f)
                .setDuration(300)
                .withEndAction {
                    // No property is animated here, so this 10-second step only delays the
                    // slide-out. The whole run is about 10.6 s, well under EFFECT_VIEW_TIME_OUT.
                    animate()
                        .setDuration(10 * 1000L)
                        .withEndAction {
                            animate()
                                .translationX(-endX)
                                .setDuration(300)
                                .withEndAction {
                                    callback?.onComplete()
                                }
                                .start()
                        }
                        .start()
                }
                .start()
        }
    }

    override fun removeFromParent(parent: ViewGroup) {
        parent.removeView(this)
    }

    override fun setMute(mute: Boolean) {
        super.setMute(mute)
    }

    /**
     * Maps false to GONE, not INVISIBLE, so a hidden effect takes no layout space.
     */
    override fun setVisibility(visibility: Boolean) {
        super.setVisibility(if (visibility) View.VISIBLE else View.GONE)
    }

    override fun stop() {
        curHeadlineView.stop()
        // Cancelling skips the pending withEndAction runnables, so the animation chain stops here
        // and callback.onComplete is not called.
        curHeadlineView.animate().cancel()
        curHeadlineView.setGone()
    }
}
