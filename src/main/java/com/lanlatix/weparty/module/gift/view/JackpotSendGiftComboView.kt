/*
 * A jackpot-style gift combo button that reacts to its base class's combo hooks by starting or
 * stopping layered effects: a looping background effect, a coin effect, an idle glow, a title
 * scale loop and per-tap bounces. Everything reaches the layout through the lazy binding, so the
 * first property or effect call inflates it. Each tap runs scale bounces on button, tip and title
 * plus a ripple and a down-icon flash. The ripple and the flash are serialized by running/queued
 * flag pairs. showWinRatio flies a multiplier label from the button toward vWinTarget and fades it
 * out later through a shared hide Runnable.
 */
package com.lanlatix.weparty.module.gift.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import app.effect.dynamic.AnimExtraConfig
import app.ui.binding.GiftComboJackpotBinding
import com.lanlatix.frame.sound.data.PlayerType
import com.lanlatix.frame.sound.data.SoundPriority
import com.lanlatix.frame.sound.data.SoundType
import com.lanlatix.weparty.App
import com.lanlatix.weparty.commonui.ext.setGone
import com.lanlatix.weparty.commonui.ext.setVisible
import com.lanlatix.weparty.commonui.widget.progress.CircleProgressBar

class JackpotSendGiftComboView constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BaseSendGiftComboView(context, attrs) {

    /**
     * Defaults to true, so the coin sound plays unless setIsLuckyGift(false) is called; only
     * playLuckySound reads it.
     */
    private var luckyGift = true

    override fun setIsLuckyGift(isLucky: Boolean) {
        luckyGift = isLucky
    }

    /**
     * Inflates into this view with attach set to true and configures both effect players without
     * autoplay. The players start only when startLoop or restartTipEffect calls resumePlayback.
     * The background is given loopCount -1 and the coin loopCount 1.
     */
    private val binding = lazy {
        val binding = GiftComboJackpotBinding.inflate(LayoutInflater.from(context), this, true)
        binding.jackpotBgAnim.apply {
            setConfig(
                AnimExtraConfig(
                    loopCount = -1,
                    scaleType = ImageView.ScaleType.FIT_CENTER,
                    autoPlay = false
                )
            )
            setAsset(bgAnimPath)
        }
        binding.jackpotCoinAnim.apply {
            setConfig(
                AnimExtraConfig(
                    loopCount = 1,
                    scaleType = ImageView.ScaleType.FIT_CENTER,
                    autoPlay = false
                )
            )
            setAsset(coinAnimPath)
        }
        binding
    }

    override val comboTipTv: View get() = binding.value.comboTipTv

    override val comboButton: View get() = binding.value.comboButton

    override val comboIv: ImageView get() = binding.value.comboIv

    override val circleProgress: CircleProgressBar get() = binding.value.circleProgress

    fun getComboIvDown(): ImageView = binding.value.comboIvDown

    /**
     * Read on each access, so it reflects vWinTarget's current position, translation included, at
     * the moment showWinRatio runs.
     */
    private val winRatioFinalPosition: Pair<Float, Float>
        get() {
            val finalX = binding.value.vWinTarget.getX()
            val finalY = binding.value.vWinTarget.getY()
            return Pair(finalX, finalY)
        }

    private var loopAnimator: ValueAnimator? = null
    private var alphaAnimator: ObjectAnimator? = null
    private var winRatioAnimSet: AnimatorSet? = null
    private var pulseAnimSet: AnimatorSet? = null
    private var downAnimSet: AnimatorSet? = null
    /**
     * downAnimRunning/downAnimQueued gate showComboDownIcon, and pulseAnimating/pulseQueued gate
     * startPulseAnimation. Taps that arrive during a run only set the queued flag, so any number
     * of them collapses into one extra run after the current one ends.
     */
    private var downAnimRunning = false
    private var pulseAnimating = false
    private var pulseQueued = false
    private var downAnimQueued = false

    /**
     * 点击时触发类似 ComboView 的 ICON_DOWN 闪烁动画（0.2s，alpha 0 -> 1 -> 0）。
     */
    private fun showComboDownIcon() {
        // A tap during a running flash is remembered rather than restarting the icon mid-fade.
        if (downAnimRunning) {
            downAnimQueued = true
            return
        }
        downAnimRunning = true
        downAnimQueued = false

        val downIcon = getComboIvDown()
        downIcon.visibility = VISIBLE
        downIcon.alpha = 0f

        // Triangle curve over 200 ms: f 0.25 gives alpha 0.5, f 0.5 gives 1, f 0.75 gives 0.5, and
        // f 1 gives 0.
        val animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 200
            addUpdateListener { anim ->
                val f = anim.animatedFraction
                val alpha = if (f <= 0.5f) {
                    f / 0.5f
                } else {
                    1f - (f - 0.5f) / 0.5f
                }
                downIcon.alpha = alpha
            }
        }

        downAnimSet = AnimatorSet().apply {
            play(animator)
            addListener(object : AnimatorListenerAdapter() {
                // Animator.cancel also delivers onAnimationEnd, so this cleanup runs after a
                // cancel too. It hides the icon, restores alpha 1, clears the flag and replays
                // once if a tap was queued.
                override fun onAnimationEnd(animation: Animator) {
                    downIcon.visibility = GONE
                    downIcon.alpha = 1f
                    downAnimRunning = false
                    downAnimSet = null
                    if (downAnimQueued) {
                        showComboDownIcon()
                    }
                }
            })
            start()
        }
    }

    /**
     * 播放幸运礼物音效并重新播放金币特效。
     */
    override fun onComboReset() {
        playLuckySound()
        restartTipEffect()
    }

    /**
     * Combo 隐藏时收尾并隐藏 WinRatio，移除回调。
     */
    override fun onComboHidden() {
        // resetEffects stops effects only while visible. The pending fade is dropped and the ratio
        // label is hidden at once, with no fade.
        resetEffects()
        removeCallbacks(winRatioHideTask)
        binding.value.tvWinRatio.setGone()
    }

    private fun stopAlphaPulse() {
        alphaAnimator?.cancel()
        alphaAnimator = null
        // 0.35 is the low end of the pulse in startAlphaPulse, so the glow rests at its dim level.
        binding.value.ivIdleGlow.alpha = 0.35f
    }

    /**
     * 播放幸运礼物音效并重新播放金币特效。
     */
    override fun onBeforeCombo() {
        playLuckySound()
        restartTipEffect()
    }

    /**
     * 拉起背景特效、闪光与循环动画。
     */
    override fun onComboShowExtra(comboCount: Int, delay: Long) {
        // While hidden, none of the background, glow or title loops are started.
        if (visibility == VISIBLE) {
            startLoop()
            startAlphaPulse()
            startLoopAnimation()
        }
    }

    /**
     * 清理特效、动画与回调。
     */
    override fun onComboDetach() {
        resetEffects()
        // Canceling fires each set's end listener, which resets its running flag and nulls its
        // field.
        winRatioAnimSet?.cancel()
        pulseAnimSet?.cancel()
        downAnimSet?.cancel()
        removeCallbacks(winRatioHideTask)
    }

    private fun bounceComboTip() {
        val tip = binding.value.comboTipTv
        // Canceling and resetting to 1 makes rapid taps restart the 50 ms up, 50 ms down bounce
        // from full size instead of compounding.
        tip.animate().cancel()
        tip.setScaleX(1f)
        tip.setScaleY(1f)
        tip.animate()
            .scaleX(1.15f)
            .scaleY(1.15f)
            .setDuration(50)
            .withEndAction {
                tip.animate().scaleX(1f).scaleY(1f).setDuration(50).start()
            }
            .start()
    }

    private fun bounceComboButton() {
        val button = binding.value.comboButton
        button.animate().cancel()
        // Snaps to 0.9 and grows back to full size over 200 ms, so it ends at scale 1.
        button.setScaleX(0.9f)
        button.setScaleY(0.9f)
        button.animate()
            .scaleX(1f)
            .scaleY(1f)
            .setDuration(200)
            .start()

        showComboDownIcon()
    }

    /**
     * 按下时按钮先弹回原大小再缩回 0.9。
     */
    private fun pressBounceComboButton() {
        val button = comboButton
        button.animate().cancel()
        // Goes 0.9 to 1 and back to 0.9 over 180 ms, so the button is left in its pressed size,
        // unlike bounceComboButton.
        button.setScaleX(0.9f)
        button.setScaleY(0.9f)
        button.animate()
            .scaleX(1f)
            .scaleY(1f)
            .setDuration(90)
            .withEndAction {
                button.animate().scaleX(0.9f).scaleY(0.9f).setDuration(90).start()
            }
            .start()

        showComboDownIcon()
    }

    private fun pulseBaseScale() {
        // Dips the title to 0.9 and back over 200 ms. While startLoopAnimation runs, its update
        // listener also writes ivTitle's scale every frame.
        val icon = binding.value.ivTitle
        icon.animate().cancel()
        icon.setScaleX(1f)
        icon.setScaleY(1f)
        icon.animate()
            .scaleX(0.9f)
            .scaleY(0.9f)
            .setDuration(100)
            .withEndAction {
                icon.animate().scaleX(1f).scaleY(1f).setDuration(100).start()
            }
            .start()
    }

    /**
     * 每次点击礼物后触发点击波纹放大 + 透明渐变，并在动画期间排队后续触发。
     */
    private fun startPulseAnimation() {
        if (pulseAnimating) {
            pulseQueued = true
            return
        }
        pulseAnimating = true
        pulseQueued = false

        val ripple = binding.value.ivClickRipple
        ripple.scaleX = 0.6f
        ripple.scaleY = 0.6f
        ripple.alpha = 1f

        val scaleAnim = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 333
            addUpdateListener { anim ->
                val f = anim.animatedFraction
                // Two linear segments: 0.6 to 0.9 over the first 30 %, then 0.9 to 1.2. For
                // example, f 0.15 gives 0.75 and f 0.65 gives 1.05.
                val scale = if (f <= 0.3f) {
                    0.6f + (f / 0.3f) * 0.3f
                } else {
                    0.9f + ((f - 0.3f) / 0.7f) * 0.3f
                }
                ripple.scaleX = scale
                ripple.scaleY = scale
            }
        }

        val alphaAnim = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 333
            addUpdateListener { anim ->
                val f = anim.animatedFraction
                // Fades slowly from 1 to 0.8 over the first 70 %, then fast to 0. For example, f
                // 0.35 gives 0.9 and f 0.85 gives 0.4.
                val alpha = if (f <= 0.7f) {
                    1f - f / 0.7f * 0.2f
                } else {
                    (1f - (f - 0.7f) / 0.3f) * 0.8f
                }
                ripple.alpha = alpha
            }
        }

        pulseAnimSet = AnimatorSet().apply {
            playTogether(scaleAnim, alphaAnim)
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Leaves the ripple invisible between pulses, since the next run sets alpha
                    // back to 1.
                    ripple.alpha = 0f
                    pulseAnimating = false
                    pulseAnimSet = null
                    if (pulseQueued) {
                        startPulseAnimation()
                    }
                }
            })
            start()
        }
    }

    private fun startAlphaPulse() {
        stopAlphaPulse()
        // Animates the "alpha" property 0.35, 1, 0.35 each second, repeating until stopAlphaPulse.
        // Stopping first keeps repeated calls from stacking animators.
        alphaAnimator = ObjectAnimator.ofFloat(binding.value.ivIdleGlow, "alpha", 0.35f, 1f, 0.35f).apply {
            duration = 1000
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            start()
        }
    }

    /**
     * 显示自身并播放按钮、提示与波纹动效。
     */
    override fun popComboButton() {
        // This automatic pop path ends with the button at full size and does not vibrate, whereas
        // pulseComboButton uses the press bounce.
        if (visibility == VISIBLE) {
            this.setVisible()
            bounceComboButton()
            bounceComboTip()
            startPulseAnimation()
            pulseBaseScale()
        }
    }

    /**
     * 主动点击 Combo 按钮时播放按压动效并震动。
     */
    override fun pulseComboButton() {
        if (visibility == VISIBLE) {
            pressBounceComboButton()
            bounceComboTip()
            startPulseAnimation()
            pulseBaseScale()
            vibrator()
        }
    }

    private fun restartTipEffect() {
        // Only makes the one-shot coin player visible and resumes it; stopEffects is what hides
        // it.
        val coinAnim = binding.value.jackpotCoinAnim
        coinAnim.setVisible()
        coinAnim.resumePlayback()
    }

    private fun fadeOutWinRatio() {
        // 渐变消失
        binding.value.tvWinRatio.animate()
            .alpha(0f)
            .setDuration(200)
            .withEndAction {
                binding.value.tvWinRatio.setGone()
                binding.value.tvWinRatio.setTranslationX(0f)
                binding.value.tvWinRatio.setTranslationY(0f)
            }
            .start()
    }

    /**
     * One shared instance, so removeCallbacks can drop the hide posted by an earlier showWinRatio.
     */
    private val winRatioHideTask = Runnable {
        fadeOutWinRatio()
    }

    /**
     * Returns the top-left that centers target over source. Example: source x 100 and width 80
     * with target width 40 gives 100 + 40 - 20 = 120.
     */
    private fun computeCenteredPosition(source: View, target: View): Pair<Float, Float> {
        val finalX = source.getX() + source.getWidth() / 2f - target.getWidth() / 2f
        val finalY = source.getY() + source.getHeight() / 2f - target.getHeight() / 2f
        return Pair(finalX, finalY)
    }

    /**
     * On end it pins the label exactly at the target with scale 1, removing any overshoot residue.
     * Because cancel also delivers end, a canceled flight snaps there too, after onAnimationCancel
     * clears translation.
     */
    class WinRatioResetListener(
        private val winRatioText: View,
        private val targetX: Float,
        private val targetY: Float
    ) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            winRatioText.setTranslationX(0f)
            winRatioText.setTranslationY(0f)
            winRatioText.setX(targetX)
            winRatioText.setY(targetY)
            winRatioText.setScaleX(1f)
            winRatioText.setScaleY(1f)
        }

        override fun onAnimationCancel(animation: Animator) {
            winRatioText.setTranslationX(0f)
            winRatioText.setTranslationY(0f)
        }
    }

    @SuppressLint("SetTextI18n")
    fun showWinRatio(ratio: Int) {
        // Dropping the pending hide and the previous flight lets a new ratio restart both the
        // motion and the 3 s timer.
        removeCallbacks(winRatioHideTask)
        winRatioAnimSet?.cancel()

        val animTarget = binding.value.tvWinRatio
        val final = winRatioFinalPosition
        val finalX = final.first
        val finalY = final.second
        val start = computeCenteredPosition(binding.value.comboButton, binding.value.vWinTarget)
        val startX = start.first
        val startY = start.second
        // For a ratio of 5 the text is "x5 ", with a trailing space.
        animTarget.text = "x$ratio "
        animTarget.alpha = 1f
        animTarget.setX(startX)
        animTarget.setY(startY)
        animTarget.translationX = 0f
        animTarget.translationY = 0f
        animTarget.scaleX = 0.5f
        animTarget.scaleY = 0.5f
        animTarget.setVisible()
        // First leg overshoots 13 % past the target, for example start 100 and final 300 give 326.
        // The 900 ms second leg then comes back to 300 with an overshoot interpolator.
        val target1X = startX + (finalX - startX) * 1.13f
        val target1Y = startY + (finalY - startY) * 1.13f
        val moveToPlus = ObjectAnimator.ofFloat(animTarget, View.X, startX, target1X)
        val moveToPlusY = ObjectAnimator.ofFloat(animTarget, View.Y, startY, target1Y)
        val scaleToPlus = ObjectAnimator.ofFloat(animTarget, "scaleX", 0.5f, 1f)
        val scaleToPlusY = ObjectAnimator.ofFloat(animTarget, "scaleY", 0.5f, 1f)
        val startSet = AnimatorSet().apply {
            playTogether(moveToPlus, moveToPlusY, scaleToPlus, scaleToPlusY)
            duration = 300
        }
        val moveToFinal = ObjectAnimator.ofFloat(animTarget, View.X, target1X, finalX)
        moveToFinal.interpolator = OvershootInterpolator(2f)
        val moveToFinalY = ObjectAnimator.ofFloat(animTarget, View.Y, target1Y, finalY)
        moveToFinalY.interpolator = OvershootInterpolator(2f)
        val finalSet = AnimatorSet().apply {
            playTogether(moveToFinal, moveToFinalY)
            duration = 900
        }
        winRatioAnimSet = AnimatorSet().apply {
            playSequentially(startSet, finalSet)
            addListener(WinRatioResetListener(animTarget, finalX, finalY))
            start()
        }
        // Hide begins 3 s after the start: the 1.2 s flight finishes first, then the label rests
        // until the 200 ms fade.
        postDelayed(winRatioHideTask, 3000)
    }

    /**
     * 可见时停止全部特效、闪光与循环动画。
     */
    private fun resetEffects() {
        // When the view is not visible, nothing is stopped here, so effects started earlier keep
        // their state.
        if (visibility == VISIBLE) {
            stopEffects()
            stopAlphaPulse()
            stopLoopAnimation()
        }
    }

    /**
     * 停止背景与金币特效并隐藏。
     */
    private fun stopEffects() {
        // Stops and hides both players; startLoop and restartTipEffect are what make them visible
        // again.
        binding.value.jackpotBgAnim.apply {
            stopPlayback()
            this.setGone()
        }
        binding.value.jackpotCoinAnim.apply {
            stopPlayback()
            this.setGone()
        }
    }

    private fun playLuckySound() {
        if (luckyGift) {
            // Played through the app-wide sound player as a sound-pool sound with normal priority.
            App.instance.soundPlayer.play(
                "lucky_gift_coin.mp3",
                SoundType.SOUND,
                SoundPriority.NORMAL,
                0,
                PlayerType.SOUND_POOL
            )
        }
    }

    private fun startLoopAnimation() {
        stopLoopAnimation()
        loopAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            // 1000 * 30 / 30 is 1000 ms per cycle, repeating until stopLoopAnimation.
            duration = (1000 * 30 / 30).toLong()
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            // 缩放多段控制（初始/中间/最终）
            val p1Pos = 11f / 30f
            val p1Val = 1.014f
            val p2Pos = 26f / 30f
            val p2Val = 1.08f
            addUpdateListener { animator ->
                val progress = animator.animatedFraction
                // Keyframes: 1.014 at 0, 1.08 at 11/30, 1.0 at 26/30 and back to 1.014 at 1, so
                // each repeat joins seamlessly. For example, progress 0.55 gives t about 0.367 and
                // a scale of about 1.051.
                val scale = when {
                    progress <= p1Pos -> {
                        val t = progress / p1Pos
                        p1Val + t * (p2Val - p1Val)
                    }
                    progress <= p2Pos -> {
                        val t = (progress - p1Pos) / (p2Pos - p1Pos)
                        p2Val - t * (p2Val - 1f)
                    }
                    else -> {
                        val t = (progress - p2Pos) / (1f - p2Pos)
                        1f + t * (p1Val - 1f)
                    }
                }
                binding.value.ivTitle.setScaleX(scale)
                binding.value.ivTitle.setScaleY(scale)
            }
            start()
        }
    }

    private fun stopLoopAnimation() {
        loopAnimator?.cancel()
        loopAnimator = null
        // Rests the title at 1.014, the loop's starting value, so a restart does not jump.
        binding.value.ivTitle.setScaleX(1.014f)
        binding.value.ivTitle.setScaleY(1.014f)
    }

    private fun startLoop() {
        // 显示并播放背景循环特效
        val bgAnim = binding.value.jackpotBgAnim
        bgAnim.setVisible()
        bgAnim.resumePlayback()
    }

    /**
     * Asset names handed to setAsset when the binding is first built.
     */
    companion object {
        private val bgAnimPath: String = "gift_combo_jackpot_bg.tcmp4"
        private val coinAnimPath: String = "gift_combo_jackpot_coin.tcmp4"
    }

}
