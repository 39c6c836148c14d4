/*
 * Plays a lucky-gift reward banner. It has the same structure as the global banner but a different
 * binding and asset, and no room button. play copies the sender, gift, coins and ratio from the
 * spec's notify, then chains slide-in, hold and slide-out animations. Each step starts the next
 * from its end action, so the callback completes about 4600 ms after play.
 */
package com.lanlatix.weparty.module.gift.effect.luckygift

import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.JackpotHeadlineBinding
import app.game.callback.PlayCallback
import com.lanlatix.frame.effect.view.EffectPlayer
import com.lanlatix.frame.util.ScreenUtils
import com.lanlatix.weparty.R
import app.effect.dynamic.BaseEffectView
import app.commonui.resources.getColor
import app.commonui.resources.getString

class LuckyGiftRewardEffectView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), EffectPlayer {

    val binding = JackpotHeadlineBinding.inflate(LayoutInflater.from(context), this, true)

    @SuppressLint("SetTextI18n")
    override fun play(effect: BaseEffectView<out EffectPlayer>?, callback: PlayCallback?) {
        // Any effect other than a LuckyGiftRewardEffectSpec gets onError, and no view content is
        // set.
        val spec = effect as? LuckyGiftRewardEffectSpec
        if (spec == null) {
            callback?.onError(100)
            return
        }

        // 播放tcmp4文件
        val notify = spec.rewardNotify
        // Large layouts load "headline_lucky_jackpot_win_rtl.tcmp4"; all others load
        // "headline_lucky_jackpot_win.tcmp4".
        val headBgPlayerName =
            "headline_lucky_jackpot_win${if (ScreenUtils.isLargeLayout()) "_rtl" else ""}.tcmp4"
        binding.headBg.setAsset(headBgPlayerName)

        // 文本内容
        binding.ivSenderAvatar.setImageUrl(notify.userInfo.url)
        binding.tvSenderName.text = notify.userInfo.name
        binding.tvGiftInfo.text = buildCoinsText(notify.lotteryCoins)
        binding.ivGift.setImageUrl(notify.giftInfo.iconUrl)
        binding.tvRatio.text = "X${notify.lotteryRatio} "

        // 播放动画
        val screenWidth = ScreenUtils.getScreenWidth().toFloat()
        // The entry offset is one full screen width, signed by layout direction. The exit offset
        // is its negation, so the banner crosses the screen in one direction. For a width of 720,
        // the banner enters at +720 and exits at -720, with the signs swapped on large layouts.
        val translationEnterX = if (ScreenUtils.isLargeLayout()) -screenWidth else screenWidth
        val translationOffsetX = -translationEnterX
        binding.root.translationX = translationEnterX
        // The end action only runs once the slide-in has finished, so the hold and slide-out
        // always follow it in order.
        binding.root.animate()
            .translationX(0f)
            .setDuration(300L)
            .withEndAction {
                delayThenSlideOut(translationOffsetX, callback)
            }
            .start()
    }

    /**
     * There is no cancel hook here, so once play has started, the animation chain runs to its end.
     */
    override fun stop() {
    }

    override fun pause() {
    }

    override fun addToParent(parent: ViewGroup, params: ViewGroup.LayoutParams) {
        parent.addView(this, params)
    }

    override fun removeFromParent(parent: ViewGroup) {
        parent.removeView(this)
    }

    override fun setVisibility(visible: Boolean) {
        visibility = if (visible) VISIBLE else GONE
    }

    override fun isVisibility(): Boolean {
        return visibility == VISIBLE
    }

    override fun setMute(mute: Boolean) {
        super.setMute(mute)
    }

    /**
     * Only the first match of the coin digits in the formatted text gets the color span. When
     * there is no match, the unspanned string is returned.
     */
    private fun buildCoinsText(coin: Int): CharSequence {
        val fullText = getString(R.string.common_win_coins, coin)
        val coinStr = coin.toString()
        val startIdx = fullText.indexOf(coinStr)
        if (startIdx == -1) return fullText

        val endIdx = startIdx + coinStr.length
        return SpannableStringBuilder(fullText)
            .apply {
                setSpan(
                    ForegroundColorSpan(getColor(R.color.color_FFFFEF29)), startIdx, endIdx, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
    }

    /**
     * This 4000 ms animation changes no property; it is used only as a timed pause before
     * slideOut.
     */
    private fun delayThenSlideOut(translationOffsetX: Float, callback: PlayCallback?) {
        binding.root.animate()
            .setDuration(4000L)
            .withEndAction {
                slideOut(translationOffsetX, callback)
            }
            .start()
    }

    /**
     * The callback is notified only after the banner has fully left the screen.
     */
    private fun slideOut(translationOffsetX: Float, callback: PlayCallback?) {
        binding.root.animate()
            .translationX(translationOffsetX)
            .setDuration(300L)
            .withEndAction {
                notifyComplete(callback)
            }
            .start()
    }

    private fun notifyComplete(callback: PlayCallback?) {
        callback?.onComplete()
    }

}
