/*
 * Hosts one SendGiftNoticeView that slides a gift notice in, holds it, then slides and fades it
 * out, reporting the result to a SendGiftNoticeCallback. play marks the view busy and loads the
 * gift icon. When the load reports onError, showNotice binds the notice and chains animateIn into
 * startLeave. playNotice reuses a notice already on screen, updating the count and running only
 * the exit. The playing, leaving and playingNotice fields are cleared by onShowEnd, onLeaveEnd or
 * resetState, and both the 4000 ms timeout and window detach call resetState.
 */
package com.lanlatix.weparty.module.gift.effect

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import app.image.callback.ResultCallback
import com.lanlatix.frame.base.lazy
import com.lanlatix.frame.image.imageService
import com.lanlatix.frame.util.ScreenUtils
import com.lanlatix.weparty.commonui.ext.setGone
import com.lanlatix.weparty.commonui.ext.setVisible

class SendGiftNoticeEffectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * A full run takes 200 ms in, a 3000 ms hold and 200 ms out, 3400 ms in all. This leaves 600
     * ms before the timeout forces a reset if the end actions never run.
     */
    private val TIMEOUT = 4000L
    private val sendGiftNoticeView: SendGiftNoticeView by lazy { SendGiftNoticeView(context) }

    var leaving = false
        private set
    var playing = false
        private set
    var playingNotice: SendGiftNotice? = null

    init {
        sendGiftNoticeView.alpha = 0f
        // -2 is WRAP_CONTENT for both width and height.
        addView(sendGiftNoticeView, -2, -2)
        // The cast works because addView has just given the child FrameLayout.LayoutParams.
        sendGiftNoticeView.layoutParams = (sendGiftNoticeView.layoutParams as LayoutParams).apply {
            gravity = Gravity.START
        }
    }

    fun play(notice: SendGiftNotice?, callback: SendGiftNoticeCallback?) {
        if (notice == null) {
            // A null notice fails with code 100 and leaves the playing state untouched.
            callback?.onError(100)
            return
        }
        playing = true
        playingNotice = notice
        leaving = false
        imageService.loadImage(notice.giftIcon, object : ResultCallback {
            override fun onCancel() {
                playing = false
                playingNotice = null
                callback?.onError(201)
            }

            override fun onError(url: String) {
                showNotice(notice, callback)
            }
        })
    }

    private fun showNotice(notice: SendGiftNotice, callback: SendGiftNoticeCallback?) {
        // Clearing before posting keeps at most one pending timeout.
        removeCallbacks(timeoutRunnable)
        postDelayed(timeoutRunnable, TIMEOUT)
        sendGiftNoticeView.bindGiftNotice(notice)
        // Posting lets the bound content be laid out, so animateIn reads the measured width.
        sendGiftNoticeView.post {
            animateIn(callback, notice)
        }
    }

    fun playingComboFlag(): String? {
        return playingNotice?.comboFlag
    }

    private fun animateIn(callback: SendGiftNoticeCallback?, notice: SendGiftNotice) {
        // With a 1080 px container and a 400 px notice, the view enters from -400 and leaves to
        // 680. In large layout it enters from 1480 and leaves to -680.
        var startX = -sendGiftNoticeView.width.toFloat()
        var endX = width.toFloat() - sendGiftNoticeView.width
        if (ScreenUtils.isLargeLayout()) {
            startX = width.toFloat() + sendGiftNoticeView.width
            endX = -endX
        }
        sendGiftNoticeView.translationX = startX
        sendGiftNoticeView.alpha = 1f
        sendGiftNoticeView.setVisible()
        sendGiftNoticeView.animate()
            .translationX(0f)
            .setDuration(200L)
            .setStartDelay(0L)
            .withEndAction {
                startLeave(endX, callback, notice)
            }
            .start()
    }

    private fun startLeave(endX: Float, callback: SendGiftNoticeCallback?, notice: SendGiftNotice) {
        // leaving stays true through the 3000 ms hold as well as the exit.
        leaving = true
        sendGiftNoticeView.animate()
            .translationX(endX)
            .alpha(0f)
            .setDuration(200L)
            .setStartDelay(3000L)
            .withEndAction {
                onLeaveEnd(callback, notice)
            }
            .start()
    }

    fun playNotice(notice: SendGiftNotice?, callback: SendGiftNoticeCallback?) {
        if (notice == null) return
        // A cancelled ViewPropertyAnimator skips its withEndAction, so the earlier run's
        // onLeaveEnd callback is dropped.
        sendGiftNoticeView.animate().cancel()
        removeCallbacks(timeoutRunnable)
        postDelayed(timeoutRunnable, TIMEOUT)
        // playing is not set here; it keeps whatever value play left.
        playingNotice = notice
        sendGiftNoticeView.showGiftCount(notice)
        var endX = width.toFloat() - sendGiftNoticeView.width
        if (ScreenUtils.isLargeLayout()) {
            endX = -endX
        }
        // Snaps to the rest position, then runs the same hold-and-exit as startLeave.
        sendGiftNoticeView.translationX = 0f
        sendGiftNoticeView.alpha = 1f
        sendGiftNoticeView.setVisible()
        leaving = true
        sendGiftNoticeView.animate()
            .translationX(endX)
            .alpha(0f)
            .setDuration(200L)
            .setStartDelay(3000L)
            .withEndAction {
                onShowEnd(callback, notice)
            }
            .start()
    }

    private fun onShowEnd(callback: SendGiftNoticeCallback?, notice: SendGiftNotice) {
        removeCallbacks(timeoutRunnable)
        playing = false
        leaving = false
        playingNotice = null
        callback?.onComplete(notice.comboFlag)
    }

    private fun onLeaveEnd(callback: SendGiftNoticeCallback?, notice: SendGiftNotice) {
        removeCallbacks(timeoutRunnable)
        playing = false
        leaving = false
        playingNotice = null
        callback?.onComplete(notice.comboFlag)
    }

    /**
     * No callback method is invoked here, so a run stopped by a timeout or detach reports neither
     * completion nor error.
     */
    fun resetState() {
        playing = false
        playingNotice = null
        leaving = false
        sendGiftNoticeView.setGone()
        removeCallbacks(timeoutRunnable)
        sendGiftNoticeView.animate().cancel()
    }

    /**
     * The same Runnable instance must be passed to removeCallbacks for a pending timeout to be
     * cancelled.
     */
    private val timeoutRunnable: Runnable by lazy {
        Runnable {
            resetState()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        resetState()
    }

    /**
     * onError receives 100 for a null notice and 201 when the icon load is cancelled.
     */
    interface SendGiftNoticeCallback {
        fun onError(code: Int)
        fun onComplete(comboFlag: String?)
    }
}
