/*
 * Plays a lucky-gift global reward banner. play fills the headline binding from the spec's notify
 * and starts an asset. It then runs a chain of three animations on the root: slide in for 300 ms,
 * hold for 4000 ms, and slide out for 300 ms. Each step starts the next from its end action, so
 * onComplete fires about 4600 ms after play. A Go button jumps to the notify's room.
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
import app.ui.binding.GlobalHeadlineBinding
import app.game.callback.PlayCallback
import com.lanlatix.frame.effect.view.EffectPlayer
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.ScreenUtils
import com.lanlatix.frame.util.setClickListener
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.ext.setVisibleOrGone
import com.lanlatix.weparty.room.data.EnterRoomInfo
import com.lanlatix.weparty.room.data.JoinRoomFrom
import app.effect.dynamic.BaseEffectView
import app.commonui.resources.getColor
import app.commonui.resources.getString

class LuckyGiftGlobalRewardEffectView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), EffectPlayer {

    val binding = GlobalHeadlineBinding.inflate(LayoutInflater.from(context), this, true)

    @SuppressLint("SetTextI18n")
    override fun play(effect: BaseEffectView<out EffectPlayer>?, callback: PlayCallback?) {
        // Only a LuckyGiftGlobalRewardEffectSpec carries the notify this view needs, so any other
        // effect, or null, is reported through onError and nothing is shown.
        val spec = effect as? LuckyGiftGlobalRewardEffectSpec
        if (spec == null) {
            callback?.onError(100)
            return
        }

        // 播放tcmp4文件
        val notify = spec.rewardNotify
        // A large layout picks the mirrored asset, "headline_lucky_jackpot_bigwin_rtl.tcmp4";
        // otherwise it picks "headline_lucky_jackpot_bigwin.tcmp4".
        val headBgPlayerName =
            "headline_lucky_jackpot_bigwin${if (ScreenUtils.isLargeLayout()) "_rtl" else ""}.tcmp4"
        binding.headBg.setAsset(headBgPlayerName)

        // 文本内容
        binding.ivSenderAvatar.setImageUrl(notify.userInfo.url)
        binding.tvSenderName.text = notify.userInfo.name
        binding.tvGiftInfo.text = buildCoinsText(notify.lotteryCoins)
        binding.ivGift.setImageUrl(notify.giftInfo.iconUrl)
        // The trailing space is part of the ratio text, so a ratio of 5 shows as "X5 ".
        binding.tvRatio.text = "X${notify.lotteryRatio} "
        val roomId = notify.roomId
        // The button shows for any nonzero room id. The click handler navigates only when the id
        // is positive and a top activity exists; otherwise the click does nothing.
        binding.btnGo.setVisibleOrGone(roomId != 0L)
        binding.btnGo.setClickListener {
            val ctx = AppUtil.getTopActivity() ?: return@setClickListener
            if (roomId > 0) {
                Router.createRequest(ctx, "/room").putParcelable(
                    "extra_enter_room_info",
                    EnterRoomInfo(roomId, JoinRoomFrom.LUCKY_GIFT_HEADLINE.from)
                ).navigate()
            }
        }

        // 播放动画
        val screenWidth = ScreenUtils.getScreenWidth().toFloat()
        // The banner enters from the side the layout starts reading from and leaves through the
        // opposite side. With a screen width of 1080, a normal layout starts at +1080, slides to 0
        // and exits to -1080; a large layout uses the reversed signs.
        val translationEnterX = if (ScreenUtils.isLargeLayout()) -screenWidth else screenWidth
        val translationOffsetX = -translationEnterX
        binding.root.translationX = translationEnterX
        binding.root.animate()
            .translationX(0f)
            .setDuration(300L)
            .withEndAction {
                // Chaining from the end action keeps the hold from starting before the banner has
                // fully slid in.
                delayThenSlideOut(translationOffsetX, callback)
            }
            .start()
    }

    /**
     * stop and pause do nothing, so an animation chain that is already running still reaches
     * notifyComplete.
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
     * The method colors the first occurrence of the coin digits inside the formatted string. For
     * example, if the formatted text were "Win 500 coins", then "500" spans indices 4 to 7. If the
     * digits cannot be found in that text, it returns the plain string without a span.
     */
    fun buildCoinsText(coin: Int): CharSequence {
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
     * No property is set here, so this animation only waits 4000 ms with the banner at 0 before
     * the slide-out starts.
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
     * This slides the banner to the side opposite its entry, and only then reports completion.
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
