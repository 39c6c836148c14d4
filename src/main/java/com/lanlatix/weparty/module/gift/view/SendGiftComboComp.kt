/*
 * Drives the gift combo button from the gift repository's LiveData and feeds combo taps back into
 * it. Observers registered in onCreate watch the sending flag, the latest sent gift payload,
 * interaction results and lottery notifications. A successful send of a comboable gift, or sending
 * ending within 3 seconds of the last payload, shows the combo; failures show a toast and may hide
 * it. When a combo view calls onCombo, the GiftSendSession advances and its next param goes back
 * through setInteractionGiftState, so that success shows the combo again. isLuckyCombo, set in
 * showGiftCombo, decides which view is shown and whether win ratios reach the jackpot view.
 */
package com.lanlatix.weparty.module.gift.view

import android.os.SystemClock
import androidx.lifecycle.LifecycleOwner
import app.gift.api.GiftRepository
import app.gift.send.GiftSendSession
import app.toast2.ToastUtils
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.base.fastLazy
import com.lanlatix.frame.mvvm.view.ViewComponent
import com.lanlatix.weparty.commonui.ext.setVisible
import com.lanlatix.weparty.module.gift.GiftModule
import com.lanlatix.weparty.module.gift.data.GiftTodayCoinConsumeLimitedError
import com.lanlatix.weparty.module.gift.data.LuckyGiftLotteryNotify
import com.lanlatix.weparty.module.gift.data.SendGiftParam
import com.lanlatix.weparty.module.profile.ProfileModule
import com.lanlatix.weparty.module.wallet.data.CurrencyNotSufficientError

class SendGiftComboComp(
    lifecycleOwner: LifecycleOwner,
    private val comboView: SendGiftComboView,
    private val jackpotComboView: JackpotSendGiftComboView? = null,
    private val luckyGiftScene: LuckyGiftScene = LuckyGiftScene.ROOM
) : ViewComponent(lifecycleOwner), ComboListener {
    /**
     * Nullable: every use goes through a safe call, so without a panel nothing is observed and
     * combo taps send nothing.
     */
    private val giftViewModel: GiftRepository? by fastLazy {
        GiftModule.getGiftPanel(requireActivity())
    }

    /**
     * A session is begun only when it holds no gift id and is reset on combo hide, so a streak
     * keeps the first gift's session until the view hides.
     */
    private val comboCreator: GiftSendSession by fastLazy {
        GiftSendSession()
    }

    /**
     * Elapsed-realtime timestamp of the latest gift payload, read when sending ends to replay the
     * combo for what is left of a 3 second window.
     */
    private var lastGiftRecord: Pair<Long, SendGiftParam>? = null
    private var isLuckyCombo: Boolean = false

    override fun onCreate() {
        super.onCreate()
        observeViewModels()
    }

    /**
     * Both views are dismissed on pause; the listener is attached again in onResume.
     */
    override fun onPause() {
        super.onPause()
        resetViews()
    }

    override fun onResume() {
        super.onResume()
        comboView.setOnSendGiftComboListener(this)
        jackpotComboView?.setOnSendGiftComboListener(this)
    }

    private fun observeViewModels() {
        giftViewModel?.apply {
            // True hides the combo. For false, a payload recorded 1200 ms earlier shows the combo
            // with delay 1800; at 3000 ms or more nothing is shown.
            getSendingLiveData().observeNoSend(viewOrLifecycleOwner) { state ->
                if (state) {
                    resetViews()
                } else {
                    lastGiftRecord?.let {
                        val duration = SystemClock.elapsedRealtime() - it.first
                        if (duration < 3000) {
                            showGiftCombo(
                                param = it.second,
                                delay = 3000 - duration
                            )
                        }
                    }
                }
            }
            getGiftPayloadLiveData().observeNoSend(viewOrLifecycleOwner) {
                it ?: return@observeNoSend
                lastGiftRecord = SystemClock.elapsedRealtime() to it
            }
            getInteractionGiftStateLiveData().observeNoSend(viewOrLifecycleOwner) { param ->
                param ?: return@observeNoSend
                when (val result = param.res) {
                    is Result2.Success<*> -> {
                        // A result counts only when the sending flag is exactly false; null is
                        // treated as still sending.
                        if (getSendingLiveData().value != false) return@observeNoSend
                        if (param.gift?.canCombo() != true) return@observeNoSend
                        showGiftCombo(param)
                    }

                    is Result2.Failure -> {
                        if (getSendingLiveData().value != false) return@observeNoSend
                        ToastUtils.showResultError(result)
                        // Other failures leave the combo visible after the toast.
                        if (result.error is CurrencyNotSufficientError ||
                            result.error is GiftTodayCoinConsumeLimitedError
                        ) {
                            // 余额不足或超出今日限额, 重置连击视图
                            resetViews()
                        }
                    }
                }
            }
            // Each scene reads a different LiveData, and all of them end in onLotteryNotify.
            when (luckyGiftScene) {
                LuckyGiftScene.ROOM -> {
                    getLuckyGiftLiveData().observeNoSend(viewOrLifecycleOwner) {
                        onLotteryNotify(it ?: return@observeNoSend)
                    }
                }

                LuckyGiftScene.CHAT -> {
                    getLotteryNotifyLiveData().observeNoSend(viewOrLifecycleOwner) {
                        onLotteryNotify(it ?: return@observeNoSend)
                    }
                }

                LuckyGiftScene.GROUP_CHAT -> {
                    getLotteryStateLiveData().observeNoSend(viewOrLifecycleOwner) {
                        onLotteryNotify(it ?: return@observeNoSend)
                    }
                }
            }
        }
    }

    private fun onLotteryNotify(luckyGiftLotteryNotify: LuckyGiftLotteryNotify) {
        // Only the current user's own notification during a lucky combo reaches the jackpot view;
        // without that view it is ignored.
        if (luckyGiftLotteryNotify.userInfo.uid == ProfileModule.getCurrentUserId() && isLuckyCombo) {
            jackpotComboView?.showWinRatio(luckyGiftLotteryNotify.lotteryRatio)
        }
    }

    /**
     * Receiver may be null, so a missing jackpot view is skipped.
     */
    private fun BaseSendGiftComboView?.clearView() {
        this?.dismissCombo()
    }

    fun resetViews() {
        comboView.dismissCombo()
        jackpotComboView?.dismissCombo()
    }

    /**
     * The shown count is combo times count, e.g. combo 5 with count 10 gives 50.
     */
    fun showGiftCombo(param: SendGiftParam, delay: Long = 3000) {
        if (!comboCreator.hasGiftId()) {
            comboCreator.beginSend(param)
        }
        comboView.setIsLuckyGift(param.gift?.isAnyLuckyGift == true)
        // Overwritten on every call, so the latest shown gift decides lucky handling.
        isLuckyCombo = param.gift?.isAnyLuckyGift == true
        // Lucky gifts use the jackpot view only when it exists; otherwise the plain view shows
        // them with the lucky flag set.
        if (isLuckyCombo && jackpotComboView != null) {
            comboView.clearView()
            jackpotComboView.setVisible()
            jackpotComboView.setIsLuckyGift(isLuckyCombo)
            jackpotComboView.showCombo(param.combo * param.count, delay)
        } else {
            jackpotComboView.clearView()
            comboView.setVisible()
            comboView.setIsLuckyGift(isLuckyCombo)
            comboView.showCombo(param.combo * param.count, delay)
        }
    }

    override fun onCombo() {
        // The sequence is advanced before the param is built; a null param sends nothing.
        comboCreator.nextSequence()
        val param = comboCreator.applyGiftParam() ?: return
        giftViewModel?.setInteractionGiftState(param)
    }

    override fun onComboHide() {
        // Clearing the session lets the next showGiftCombo begin a new one from its param.
        comboCreator.reset()
        giftViewModel?.setShowing(false)
    }

    override fun onComboShow() {
        giftViewModel?.setShowing(true)
    }
}
