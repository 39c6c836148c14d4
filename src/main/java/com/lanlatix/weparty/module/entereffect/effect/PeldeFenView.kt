/*
 * Plays a room-entry effect that is either a banner animation alone or a full effect animation
 * with an optional banner and user card. play() checks the item and fills in the banner data.
 * Auto-play items only slide a banner in, hold it and slide it out, all on timers. Other items
 * wrap the caller's PlayCallback so banner exit, card fade-out and completion happen when
 * effectView reports its result. enterAnimatorSet and leaveAnimatorSet are written by play() and
 * read by stop(), which hides every child view and cancels the banner animations.
 */
package com.lanlatix.weparty.module.entereffect.effect

import android.animation.AnimatorSet
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.Keep
import androidx.annotation.MainThread
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import app.commonui.resources.ResourceHelper
import app.effect.dynamic.BaseEffectView
import app.game.callback.PlayCallback
import peldeFen.PeldeFenItem
import com.lanlatix.frame.base.fastLazy
import com.lanlatix.frame.effect.data.EffectAnimType
import com.lanlatix.frame.effect.view.EffectPlayer
import com.lanlatix.frame.effect.view.EffectView
import com.lanlatix.frame.effect.view.WeEffectEntity
import com.lanlatix.frame.util.ScreenUtils
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.ext.scaleIntPx
import com.lanlatix.weparty.commonui.ext.setGone
import com.lanlatix.weparty.commonui.ext.setVisible
import com.lanlatix.weparty.module.entereffect.data.CarBannerType
import com.lanlatix.weparty.module.entereffect.view.CarCustomizedUserView
import com.lanlatix.weparty.module.entereffect.view.CoupleEnterBannerView
import com.lanlatix.weparty.module.entereffect.view.UserEnterBannerView
import kotlin.jvm.internal.Ref

@Keep
class PeldeFenView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr), EffectPlayer {

    companion object {
        private const val TAG = "PeldeFenView"
    }

    /**
     * init reads each of these lazily created views and adds it as a child, so all of them exist
     * once construction finishes.
     */
    private val cpEnterBannerView by fastLazy { CoupleEnterBannerView(context) }
    private val enterBannerView by fastLazy { UserEnterBannerView(context) }
    /**
     * Same value as screenHeight; play() multiplies bottomMarginRatio by this height.
     */
    private val effectViewHeight by fastLazy { ScreenUtils.getScreenHeight() }
    private val effectView by fastLazy { EffectView(context) }
    private val carCustomizedUserView by fastLazy { CarCustomizedUserView(context) }

    private val screenWidth by fastLazy { ScreenUtils.getScreenWidth() }
    private val screenHeight by fastLazy { ScreenUtils.getScreenHeight() }
    /**
     * Default gap in px between the bottom of the screen and the bottom edge of the user card,
     * used when no bottomMarginRatio is given.
     */
    private val defaultCustomizedUserViewMarginBottom by fastLazy { ScreenUtils.dpToPx(50f) }

    /**
     * Hold the banner slide-in and slide-out sets of the latest non-auto-play CP or Normal item so
     * stop() can cancel them. They are assigned only inside the posted block, so they stay null
     * until that block has run.
     */
    private var enterAnimatorSet: AnimatorSet? = null
    private var leaveAnimatorSet: AnimatorSet? = null

    init {
        // Both banners start fully transparent so they are not seen before play() positions and
        // animates them.
        enterBannerView.alpha = 0f
        addView(enterBannerView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

        cpEnterBannerView.alpha = 0f
        addView(cpEnterBannerView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

        // The effect area is scaleIntPx(375) wide and full height, and the gravity set below pins
        // it to the bottom.
        addView(effectView, scaleIntPx(375), LayoutParams.MATCH_PARENT)
        addView(carCustomizedUserView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

        (effectView.layoutParams as LayoutParams).let {
            it.gravity = Gravity.BOTTOM
            effectView.layoutParams = it
        }
    }

    override fun addToParent(parent: ViewGroup, params: ViewGroup.LayoutParams) {
        parent.addView(this, params)
    }

    /**
     * Only VISIBLE counts; INVISIBLE and GONE both return false.
     */
    override fun isVisibility(): Boolean {
        return visibility == VISIBLE
    }

    /**
     * Only effectView is paused; banner and user card animations keep running.
     */
    override fun pause() {
        effectView.pause()
    }

    @MainThread
    override fun pauseWithStopPlaying() {
        super.pauseWithStopPlaying()
    }

    override fun play(entity: BaseEffectView<out EffectPlayer>?, callback: PlayCallback?) {
        // Anything other than a PeldeFenItem is reported as an error and nothing is shown.
        val item = entity as? PeldeFenItem
        // Error code 100 goes only to the caller's callback; the item's own next callback is not
        // told.
        if (item == null) {
            callback?.onError(100)
            return
        }

        // Data is bound before any animation is chosen; banner types other than CP and Normal bind
        // nothing.
        when (item.getBannerType()) {
            CarBannerType.CP -> cpEnterBannerView.bindEnterAttr(item.getUserEnterAttr())

            CarBannerType.Normal -> enterBannerView.showEnterBanner(
                item.getUserEnterAttr(),
                ResourceHelper.getString(R.string.enter_effect_enter)
            )

            else -> Unit
        }

        // Start offset for the banner and, negated, its exit offset. With a 1080 px wide screen
        // and a normal layout, the banner enters from +1080 (off the right edge) and leaves toward
        // -1080. A large layout reverses the direction.
        val slideOffset = (if (ScreenUtils.isLargeLayout()) -screenWidth else screenWidth).toFloat()
        // Auto-play shows only a banner and never calls effectView. It finishes after 200 + 3000 +
        // 200 = 3400 ms of animations.
        if (item.isAutoPlay()) {
            when (item.getBannerType()) {
                CarBannerType.CP -> {
                    cpEnterBannerView.isVisible = true
                    cpEnterBannerView.alpha = 1f
                    cpEnterBannerView.updateLayoutParams<LayoutParams> {
                        gravity = Gravity.START or Gravity.CENTER_VERTICAL
                        // With CENTER_VERTICAL gravity, FrameLayout adds topMargin to the centred
                        // position, so the sort order moves the banner down by that many px.
                        topMargin = item.getSortOrder()
                    }

                    cpEnterBannerView.translationX = slideOffset

                    cpEnterBannerView.animate()
                        .translationX(0f)
                        .setDuration(200)
                        .withEndAction {
                            // This animator changes no property, so it only waits 3000 ms before
                            // running its end action.
                            cpEnterBannerView.animate()
                                .setDuration(3000L)
                                .withEndAction {
                                    cpEnterBannerView.animate()
                                        .translationX(-slideOffset)
                                        .setDuration(200)
                                        .withEndAction {
                                            cpEnterBannerView.isVisible = false
                                            // The item's next callback is always told before the
                                            // caller's callback.
                                            item.getNextCallback()?.onComplete()
                                            callback?.onComplete()
                                        }
                                        .start()
                                }
                                .start()
                        }.start()
                }

                CarBannerType.Normal -> {
                    enterBannerView.isVisible = true
                    enterBannerView.alpha = 1f
                    enterBannerView.updateLayoutParams<LayoutParams> {
                        gravity = Gravity.START or Gravity.CENTER_VERTICAL
                        topMargin = item.getSortOrder()
                    }
                    // Same enter, hold and exit timing as the CP branch, applied to the
                    // single-user banner.
                    enterBannerView.translationX = slideOffset

                    enterBannerView.animate()
                        .translationX(0f)
                        .setDuration(200)
                        .withEndAction {
                            enterBannerView.animate()
                                .setDuration(3000L)
                                .withEndAction {
                                    enterBannerView.animate()
                                        .translationX(-slideOffset)
                                        .setDuration(200)
                                        .withEndAction {
                                            enterBannerView.isVisible = false
                                            item.getNextCallback()?.onComplete()
                                            callback?.onComplete()
                                        }
                                        .start()
                                }
                                .start()
                        }.start()
                }

                else -> {
                    // For other banner types both banners are hidden and the item completes at
                    // once.
                    cpEnterBannerView.setGone()
                    enterBannerView.setGone()
                    item.getNextCallback()?.onComplete()
                    callback?.onComplete()
                }
            }
        } else {
            // Default callback that forwards the effect's result to the item's next callback and
            // then to the caller. It is a var because the card and banner branches below may
            // replace it. The last assignment before addEntity is the one the effect uses.
            var playCallback: PlayCallback = object : PlayCallback {
                override fun onPause() {
                    super.onPause()
                }

                override fun onResume() {
                    super.onResume()
                }

                override fun onComplete() {
                    item.getNextCallback()?.onComplete()
                    callback?.onComplete()
                }

                override fun onError(code: Int) {
                    item.getNextCallback()?.onError(code)
                    callback?.onError(code)
                }

                override fun onPlayStart() {
                    super.onPlayStart()
                }

                override fun onPlayEnd() {
                    super.onPlayEnd()
                }
            }
            val path = item.getPath()
            // Set to true only inside the posted block, when the card has no duration. The Normal
            // banner callbacks read it later to decide who reports completion.
            var customizedUserViewEndWithEffect = false
            val carCustomizedConfig = item.getExtraConfig()?.carCustomizedConfig
            if (carCustomizedConfig != null) {
                val enterTs = carCustomizedConfig.enterTs
                val duration = carCustomizedConfig.duration
                val startMarginRatio = carCustomizedConfig.startMarginRatio
                val bottomMarginRatio = carCustomizedConfig.bottomMarginRatio
                // The card starts visible but transparent, so it takes part in layout and has a
                // height when the posted block reads it.
                carCustomizedUserView.alpha = 0f
                carCustomizedUserView.setVisible()
                carCustomizedUserView.updateUserInfo(carCustomizedConfig, item.getUserEnterAttr())

                // With no duration, the card's lifetime is tied to the effect. This callback fades
                // the card out when the effect ends. It stays in use only for banner types other
                // than CP and Normal, because those branches replace playCallback.
                if (duration == null) {
                    playCallback = object : PlayCallback {
                        override fun onPause() {
                            super.onPause()
                        }

                        override fun onResume() {
                            super.onResume()
                        }

                        override fun onComplete() {
                            carCustomizedUserView.animate()
                                .alpha(0f)
                                .setDuration(500)
                                .setStartDelay(0)
                                .withEndAction {
                                    carCustomizedUserView.setGone()
                                    item.getNextCallback()?.onComplete()
                                    callback?.onComplete()
                                }.start()
                        }

                        override fun onError(code: Int) {
                            // After an error the card stays 3000 ms before fading, and both
                            // callbacks then get onComplete, not onError.
                            carCustomizedUserView.animate()
                                .alpha(0f)
                                .setDuration(500)
                                .setStartDelay(3000)
                                .withEndAction {
                                    carCustomizedUserView.setGone()
                                    item.getNextCallback()?.onComplete()
                                    callback?.onComplete()
                                }.start()
                        }

                        override fun onPlayStart() {
                            super.onPlayStart()
                        }

                        override fun onPlayEnd() {
                            super.onPlayEnd()
                        }
                    }
                }

                // 等布局完成后再按高度定位
                carCustomizedUserView.post {
                    // Example: with a 1080×2000 screen, a 200 px card and a 150 px default gap,
                    // the defaults are centerX 540 and centerY 2000 - 150 - 100 = 1750. With
                    // bottomMarginRatio 0.2, centerY becomes 2000 - 400 = 1600.
                    val height = carCustomizedUserView.height
                    val defaultCenterX = screenWidth / 2
                    val defaultCenterY =
                        screenHeight - defaultCustomizedUserViewMarginBottom - height / 2
                    val centerX = if (startMarginRatio != null) {
                        (startMarginRatio * screenWidth).toInt()
                    } else {
                        defaultCenterX
                    }
                    val centerY = if (bottomMarginRatio != null) {
                        screenHeight - (bottomMarginRatio * effectViewHeight).toInt()
                    } else {
                        defaultCenterY
                    }
                    moveViewCenterTo(carCustomizedUserView, centerX, centerY)
                    // Example with enterTs 1000 and duration 2000: the card fades in from 1000 to
                    // 1500 ms. It is shown until 3500 ms, fades out by 4000 ms and is then gone,
                    // whatever the effect is doing.
                    if (duration != null) {
                        carCustomizedUserView.animate()
                            .alpha(1f)
                            .setDuration(500)
                            .setStartDelay(enterTs)
                            .withEndAction {
                                carCustomizedUserView.setVisible()
                                carCustomizedUserView.animate()
                                    .alpha(0f)
                                    .setDuration(500)
                                    .setStartDelay(duration)
                                    .withEndAction {
                                        carCustomizedUserView.setGone()
                                    }.start()
                            }.start()
                    } else {
                        // No duration means the card stays until the effect reports back, and the
                        // Normal callbacks then fade it out.
                        customizedUserViewEndWithEffect = true
                        carCustomizedUserView.animate()
                            .alpha(1f)
                            .setDuration(500)
                            .setStartDelay(enterTs)
                            .start()
                    }
                }
            }
            when (item.getBannerType()) {
                CarBannerType.CP -> {
                    // The sets are created here so the callback below can capture animateOutSet.
                    // Their animators are added only in the posted block.
                    val animateInSet = AnimatorSet()
                    val animateOutSet = AnimatorSet()
                    cpEnterBannerView.updateLayoutParams<LayoutParams> {
                        gravity = Gravity.START or Gravity.CENTER_VERTICAL
                        topMargin = item.getSortOrder()
                    }

                    cpEnterBannerView.isVisible = true
                    cpEnterBannerView.alpha = 0F
                    // Posting defers building and starting the animators until after the layout
                    // change above has been applied.
                    cpEnterBannerView.post {
                        val translationXInAnim =
                            ObjectAnimator.ofFloat(cpEnterBannerView, "translationX", slideOffset, 0F)
                                .setDuration(200)
                        val alphaOnAnim =
                            ObjectAnimator.ofFloat(cpEnterBannerView, "alpha", 0F, 1F)
                                .setDuration(200)
                        val translationXOutAnim = ObjectAnimator.ofFloat(
                            cpEnterBannerView,
                            "translationX",
                            0F,
                            -slideOffset
                        ).setDuration(200)
                        val alphaOffAnim =
                            ObjectAnimator.ofFloat(cpEnterBannerView, "alpha", 1F, 0F)
                                .setDuration(200)
                        // Kept in fields so stop() can cancel an enter or leave that is still
                        // running.
                        this.enterAnimatorSet = animateInSet
                        this.leaveAnimatorSet = animateOutSet
                        animateInSet.playTogether(translationXInAnim, alphaOnAnim)
                        animateOutSet.playTogether(translationXOutAnim, alphaOffAnim)
                        animateInSet.start()
                    }

                    playCallback = object : PlayCallback {
                        override fun onPause() {
                            super.onPause()
                        }

                        override fun onResume() {
                            super.onResume()
                        }

                        // The item is reported complete only after the banner has slid out and
                        // faded, 200 ms after the effect ends.
                        override fun onComplete() {
                            animateOutSet.addListener(object : AnimatorListenerAdapter() {
                                override fun onAnimationEnd(animation: Animator) {
                                    super.onAnimationEnd(animation)
                                    item.getNextCallback()?.onComplete()
                                    callback?.onComplete()
                                }
                            })
                            animateOutSet.start()
                        }

                        override fun onError(code: Int) {
                            animateOutSet.addListener(object : AnimatorListenerAdapter() {
                                override fun onAnimationEnd(animation: Animator) {
                                    super.onAnimationEnd(animation)
                                    item.getNextCallback()?.onError(code)
                                    callback?.onError(code)
                                }
                            })
                            animateOutSet.start()
                        }

                        override fun onPlayStart() {
                            super.onPlayStart()
                        }

                        override fun onPlayEnd() {
                            super.onPlayEnd()
                        }
                    }
                }

                CarBannerType.Normal -> {
                    // Only the Normal banner calls prepare() on the enter attributes before
                    // animating.
                    item.getUserEnterAttr().prepare()
                    val animateInSet = AnimatorSet()
                    val animateOutSet = AnimatorSet()
                    enterBannerView.updateLayoutParams<LayoutParams> {
                        gravity = Gravity.START or Gravity.CENTER_VERTICAL
                        topMargin = item.getSortOrder()
                    }
                    enterBannerView.isVisible = true
                    enterBannerView.alpha = 0F
                    enterBannerView.post {
                        val translationXInAnim =
                            ObjectAnimator.ofFloat(enterBannerView, "translationX", slideOffset, 0F)
                                .setDuration(200)
                        val alphaOnAnim =
                            ObjectAnimator.ofFloat(enterBannerView, "alpha", 0F, 1F)
                                .setDuration(200)
                        val translationXOutAnim = ObjectAnimator.ofFloat(
                            enterBannerView,
                            "translationX",
                            0F,
                            -slideOffset
                        ).setDuration(200)
                        val alphaOffAnim =
                            ObjectAnimator.ofFloat(enterBannerView, "alpha", 1F, 0F)
                                .setDuration(200)
                        this.enterAnimatorSet = animateInSet
                        this.leaveAnimatorSet = animateOutSet
                        animateInSet.playTogether(translationXInAnim, alphaOnAnim)
                        animateOutSet.playTogether(translationXOutAnim, alphaOffAnim)
                        animateInSet.start()
                    }

                    playCallback = object : PlayCallback {
                        override fun onPause() {
                            super.onPause()
                        }

                        override fun onResume() {
                            super.onResume()
                        }

                        // When the card ends with the effect, the caller's onComplete waits for
                        // the card's 500 ms fade. Otherwise it fires when the banner's 200 ms exit
                        // ends. The next callback always fires at the banner exit.
                        override fun onComplete() {
                            animateOutSet.addListener(object : AnimatorListenerAdapter() {
                                override fun onAnimationEnd(animation: Animator) {
                                    super.onAnimationEnd(animation)
                                    carCustomizedUserView.setGone()
                                    item.getNextCallback()?.onComplete()
                                    if (!customizedUserViewEndWithEffect) callback?.onComplete()
                                }
                            })
                            animateOutSet.start()
                            if (customizedUserViewEndWithEffect) {
                                carCustomizedUserView.animate()
                                    .alpha(0f)
                                    .setDuration(500)
                                    .setStartDelay(0)
                                    .withEndAction {
                                        carCustomizedUserView.setGone()
                                        callback?.onComplete()
                                    }.start()
                            }
                        }

                        // When the card ends with the effect, the next callback gets onComplete
                        // after the card's 3000 ms hold and 500 ms fade, instead of onError. The
                        // caller gets onError at the banner exit and onComplete after the card
                        // fade.
                        override fun onError(code: Int) {
                            animateOutSet.addListener(object : AnimatorListenerAdapter() {
                                override fun onAnimationEnd(animation: Animator) {
                                    super.onAnimationEnd(animation)
                                    carCustomizedUserView.setGone()
                                    if (!customizedUserViewEndWithEffect) item.getNextCallback()?.onError(code)
                                    callback?.onError(code)
                                }
                            })
                            animateOutSet.start()
                            if (customizedUserViewEndWithEffect) {
                                carCustomizedUserView.animate()
                                    .alpha(0f)
                                    .setDuration(500)
                                    .setStartDelay(3000)
                                    .withEndAction {
                                        carCustomizedUserView.setGone()
                                        item.getNextCallback()?.onComplete()
                                        callback?.onComplete()
                                    }.start()
                            }
                        }

                        override fun onPlayStart() {
                            super.onPlayStart()
                        }

                        override fun onPlayEnd() {
                            super.onPlayEnd()
                        }
                    }
                }

                else -> {
                    // Banner types other than CP and Normal show no banner, and playCallback stays
                    // the default or the card-only callback.
                    cpEnterBannerView.setGone()
                    enterBannerView.setGone()
                }
            }
            effectView.play()
            // Only SVGA, MP4 and TC are handed to effectView. Any other type completes at once
            // without playing.
            when (item.getAnimType()) {
                EffectAnimType.SVGA, EffectAnimType.MP4, EffectAnimType.TC -> {
                    // loop comes from getLayer() and playNow from isShowBanner(). The tag is used
                    // as the entity path when present, and the URL otherwise.
                    val effectEnterItem = WeEffectEntity(
                        effectUrl = path,
                        loop = item.getLayer(),
                        path = item.getTag() ?: path,
                        playNow = item.isShowBanner(),
                        height = if (item.getAnimType() != EffectAnimType.SVGA) LayoutParams.WRAP_CONTENT else null,
                        scaleType = ImageView.ScaleType.CENTER_CROP,
                        playListener = playCallback
                    )
                    effectView.addEntity(effectEnterItem)
                }

                else -> {
                    item.getNextCallback()?.onComplete()
                    callback?.onComplete()
                }
            }
        }
    }

    /**
     * Shows the car's customized user view centred on (startX, startY), or where play() puts it by
     * default when either is null: it fades in after delay ms and, given a duration, fades out that
     * long after and sets finished. Once finished is set it does nothing.
     */
    fun playCustomizedUserView(startX: Float?, startY: Float?, duration: Long?, delay: Long, finished: Ref.BooleanRef) {
        if (finished.element) return
        val centerX = startX?.toInt() ?: (screenWidth / 2)
        // The default centre uses the card's current height, so it needs a laid-out card. Example:
        // a 2000 px screen, 150 px gap and 200 px card give 1750.
        val centerY = startY?.toInt()
            ?: (screenHeight - defaultCustomizedUserViewMarginBottom - carCustomizedUserView.height / 2)
        carCustomizedUserView.setVisible()
        moveViewCenterTo(carCustomizedUserView, centerX, centerY)
        carCustomizedUserView.animate().alpha(1f).setDuration(500).setStartDelay(delay).withEndAction {
            // Without a duration the card stays shown and finished is never set, so later calls
            // still run.
            if (duration != null) {
                carCustomizedUserView.animate().alpha(0f).setDuration(500).setStartDelay(duration).withEndAction {
                    carCustomizedUserView.setGone()
                    finished.element = true
                }.start()
            }
        }.start()
    }

    /**
     * Puts the view's vertical centre at endCenterY by setting its y directly. It then slides the
     * view in from one screen width to the right, settling at translationX 0 over 500 ms. Example:
     * endCenterY 1750 and height 200 give y = 1650.
     */
    private fun moveViewCenterTo(view: View, endCenterX: Int, endCenterY: Int) {
        val w = view.width
        val h = view.height
        val endY = endCenterY - (h / 2)
        val endX = 0
        view.translationX = screenWidth.toFloat()
        view.y = endY.toFloat()
        // The DecelerateInterpolator stays set on this view's ViewPropertyAnimator, so later
        // animate() calls on the same view reuse it unless they set another.
        view.animate().translationX(endX.toFloat())
            .setInterpolator(DecelerateInterpolator())
            .setDuration(500)
            .start()
    }

    override fun removeFromParent(parent: ViewGroup) {
        parent.removeView(this)
    }

    override fun setMute(mute: Boolean) {
        super.setMute(mute)
    }

    /**
     * Hiding uses GONE, so the view also gives up its layout space.
     */
    override fun setVisibility(visible: Boolean) {
        visibility = if (visible) VISIBLE else GONE
    }

    /**
     * ViewPropertyAnimator end actions do not run after cancel(), so a banner mid-auto-play never
     * reports completion. Cancelling a running AnimatorSet still delivers onAnimationEnd, so a
     * leave set already in progress still triggers its callbacks. The user card's own animations
     * are not cancelled here.
     */
    override fun stop() {
        enterBannerView.isVisible = false
        cpEnterBannerView.isVisible = false
        effectView.stop()
        carCustomizedUserView.setGone()

        enterBannerView.animate().cancel()
        cpEnterBannerView.animate().cancel()
        enterAnimatorSet?.cancel()
        leaveAnimatorSet?.cancel()
    }

}
