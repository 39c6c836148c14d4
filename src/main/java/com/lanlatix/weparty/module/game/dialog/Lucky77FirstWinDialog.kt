/*
 * Shows a full-screen, non-cancelable reward dialog for a first Lucky 77 win. It plays a coin-fall
 * video and counts the displayed amount up from 0 to the win amount. onCreate asks Router to bind
 * dialogData, and initViews later reads winAmount from it. initViews also blocks the back key and
 * reports a show event. Keep-playing opens the game only when none is running, and both buttons
 * dismiss.
 */
package com.lanlatix.weparty.module.game.dialog

import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import app.ui.binding.CoinFallRewardBinding
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.oss.ossService
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.setThrottledClickListener
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.dialogchain.BaseDialogData
import com.lanlatix.weparty.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.weparty.module.game.GameModule
import com.lanlatix.weparty.module.game.data.GameEntranceType
import com.lanlatix.weparty.module.game.stat.GameDialogStatEvent
import com.lanlatix.weparty.module.profile.ProfileModule
import com.lanlatix.weparty.url.LuckyGameSource
import java.text.NumberFormat

class Lucky77FirstWinDialog : BaseDialogFragment(R.layout.dialog_lucky77_first_win) {
    private val binding by viewBinding(CoinFallRewardBinding::bind)
    /**
     * Both flags start false, so neither back nor an outside touch cancels the dialog; only the
     * outside-touch flag has a setter here.
     */
    private var canceledOnTouchOutside = false
    private var cancelable = false
    /**
     * Kept so onDestroyView can stop it; its update listener writes to the binding.
     */
    private var amountAnimator: ValueAnimator? = null

    /**
     * 对话框数据，由路由绑定器从参数中注入
     */
    var dialogData: BaseDialogData.Lucky77FirstWinDialogData? = null

    override fun getCancelable() = cancelable
    override fun getCanceledOnTouchOutside() = canceledOnTouchOutside

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Router.bindObject(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling before the reference is cleared stops further updates from touching the
        // destroyed view binding.
        amountAnimator?.cancel()
        amountAnimator = null
    }

    override fun initViews() {
        super.initViews()
        // 拦截返回键
        blockBackEvent()

        // 上报弹框展示埋点
        reportDialogShow()

        binding.keepPlayingButton.setThrottledClickListener {
            openGame()
        }

        binding.closeButton.setThrottledClickListener {
            dismiss()
        }

        // A missing dialogData or amount falls back to 0, so the roll animates 0 to 0 and shows
        // "0".
        val winAmount = dialogData?.winAmount ?: 0
        startCoinFallAnimation()
        startAmountRollAnimation(winAmount)
    }

    private fun openGame() {
        // A running game is left alone, but the dialog is dismissed either way.
        if (!com.lanlatix.weparty.module.game.GameModule.isGameRunning()) {
            GameModule.openGame(
                GameEntranceType.GREEDY_PERSONAL,
                false,
                source = LuckyGameSource.OUT_ROOM_IM
            )
        }
        dismiss()
    }

    private fun startAmountRollAnimation(winAmount: Int) {
        // Locale-aware grouping, e.g. 12345 shows as "12,345" in a US locale.
        val format = NumberFormat.getNumberInstance()
        // The decelerate interpolator makes the count rise fast at first and slow near the end,
        // finishing exactly on winAmount after 1.2 s.
        val animator = ValueAnimator.ofInt(0, winAmount).apply {
            duration = 1200L
            interpolator = DecelerateInterpolator()
            addUpdateListener { animator ->
                val value = animator.animatedValue as Int
                binding.winAmountText.text = format.format(value)
            }
        }
        animator.start()
        amountAnimator = animator
    }

    override fun resetWindowAttributes(window: Window) {
        super.resetWindowAttributes(window)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val params: WindowManager.LayoutParams = window.attributes
        params.gravity = Gravity.CENTER
        // The window is full screen with a transparent background, so this 0.7 dim gives the dark
        // backdrop behind the content.
        params.dimAmount = 0.7f
        window.attributes = params
    }

    override fun setCanceledOnTouchOutside(canceledOnTouchOutside: Boolean) {
        // Only stores the value, which getCanceledOnTouchOutside then returns.
        this.canceledOnTouchOutside = canceledOnTouchOutside
    }

    /**
     * 上报弹框展示埋点
     */
    private fun reportDialogShow() {
        // With no current user info, the event is reported with uid 0.
        val currentUid = ProfileModule.getCurrentUserInfo()?.uid ?: 0L
        GameDialogStatEvent.showLuckyStart(currentUid)
    }

    private fun startCoinFallAnimation() {
        binding.coinFallAnim.setUrl(START_COIN_ANIM_URL)
    }

    companion object {
        /**
         * Resolved once, when the companion object is first loaded.
         */
        private var START_COIN_ANIM_URL = ossService.getUrl("/video/lucky_77_first_win_vap.mp4")
    }
}
