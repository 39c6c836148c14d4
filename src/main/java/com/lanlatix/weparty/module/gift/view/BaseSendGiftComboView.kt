/*
 * Shows a combo button after a gift is sent, with a circular progress that counts down and hides
 * the view when it fills. A tap fires one combo and restarts a 3-second countdown. A long press
 * repeats the combo every 180 ms while the view is held. Releasing restarts the countdown and
 * stops the repeats. Subclasses supply the child views and override the hooks, and comboListener
 * receives combo, show and hide events.
 */
package com.lanlatix.weparty.module.gift.view

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.Vibrator
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.postUiDelayed
import com.lanlatix.frame.util.removeUiCallback
import com.lanlatix.frame.util.runOnUiThread
import com.lanlatix.weparty.commonui.ext.setGone
import com.lanlatix.weparty.commonui.ext.setVisible
import com.lanlatix.weparty.commonui.widget.progress.CircleProgressBar

abstract class BaseSendGiftComboView constructor(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs), View.OnClickListener,
    View.OnLongClickListener, View.OnTouchListener {

    val vibrator: Vibrator? by lazy { AppUtil.getSystemService("vibrator") as Vibrator? }
    var comboListener: ComboListener? = null
    /**
     * Only one countdown runs at a time, because startProgressAnimation cancels the previous
     * animator first.
     */
    var valueAnimator: ValueAnimator? = null

    abstract val comboButton: View
    abstract val circleProgress: CircleProgressBar
    abstract val comboIv: ImageView
    abstract val comboTipTv: View

    /**
     * Starts hidden and acts as its own click, long-click and touch listener.
     */
    init {
        setGone()
        setOnClickListener(this)
        setOnLongClickListener(this)
        setOnTouchListener(this)
    }

    override fun onClick(v: View?) {
        resetProgress()
        onBeforeCombo()
        comboListener?.onCombo()
        popComboButton()
        // A tap always restarts the full 3000 ms countdown.
        startProgressAnimation(3000L)
        vibrator()
    }

    /**
     * Removes any pending repeat before running it now, so only one repeat loop exists. Returning
     * true stops a click from also firing on release.
     */
    override fun onLongClick(v: View?): Boolean {
        resetProgress()
        removeUiCallback(onLongClickRunnable)
        onLongClickRunnable.runOnUiThread()
        return true
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // Any end of the gesture restarts the full countdown and stops the long-press loop.
        // Returning false leaves click and long-press detection to the default handling.
        if (event?.action == MotionEvent.ACTION_UP || event?.action == MotionEvent.ACTION_CANCEL || event?.action == MotionEvent.ACTION_OUTSIDE) {
            startProgressAnimation(3000L)
            removeUiCallback(onLongClickRunnable)
        }
        return false
    }

    @SuppressLint("SetTextI18n")
    fun setComboCount(count: Int) {
        (comboTipTv as? TextView)?.let {
            it.text = "x$count"
        }
    }

    /**
     * These are hooks for subclasses, called from onClick, the repeat loop, hideCombo,
     * onDetachedFromWindow and showCombo.
     */
    open fun onBeforeCombo() = Unit

    open fun onComboReset() = Unit

    open fun onComboHidden() = Unit

    open fun onComboDetach() = Unit

    open fun onComboShowExtra(count: Int, durationMs: Long) = Unit

    /**
     * Scales the button 0.9 to 1 and back to 0.9, taking 90 ms for each step.
     */
    open fun pulseComboButton() {
        if (!isVisible) return
        comboButton.animate().cancel()
        comboButton.scaleX = 0.9f
        comboButton.scaleY = 0.9f
        comboButton.animate()
            .scaleX(1f)
            .scaleY(1f)
            .setDuration(90L)
            .withEndAction {
                comboButton.animate()
                    .scaleX(0.9f)
                    .scaleY(0.9f)
                    .setDuration(90L)
                    .start()
            }
            .start()
        vibrator()
    }

    open fun popComboButton() {
        if (!isVisible) return
        setVisible()
        comboButton.animate().cancel()
        comboButton.scaleX = 0.9f
        comboButton.scaleY = 0.9f
        comboButton.animate()
            .scaleX(1f)
            .scaleY(1f)
            .setDuration(200L)
            .start()
    }

    /**
     * durationMs lets the countdown resume partway. For example, 1500 starts the ring at 50%.
     */
    open fun showCombo(count: Int, durationMs: Long) {
        setVisible()
        startProgressAnimation(durationMs)
        setComboCount(count)
        onComboShowExtra(count, durationMs)
        comboListener?.onComboShow()
    }

    open fun setIsLuckyGift(isLucky: Boolean) = Unit

    /**
     * Does nothing when already hidden. isSilence skips onComboHide, and the rest of the teardown
     * still runs.
     */
    fun hideCombo(isSilence: Boolean) {
        if (!isVisible) return
        if (!isSilence) {
            comboListener?.onComboHide()
        }
        comboButton.animate().cancel()
        circleProgress.setProgress(0)
        resetProgress()
        removeUiCallback(onLongClickRunnable)
        onComboHidden()
        setGone()
        cancelVibration()
    }

    /**
     * Reposts itself every 180 ms only while the view is visible and it or the button is pressed.
     * onTouch and hideCombo also remove it.
     */
    val onLongClickRunnable = object : Runnable {
        override fun run() {
            if (isVisible && (comboButton.isPressed || isPressed)) {
                comboListener?.onCombo()
                onComboReset()
                pulseComboButton()
                postUiDelayed(this, 180L)
            }
        }
    }

    fun startProgressAnimation(duration: Long) {
        valueAnimator?.cancel()
        // The start is the share of 3000 ms already used: 3000 gives 0, 1500 gives 50, and 750
        // gives 75. Going to 100 over the given duration keeps the same speed as a full run.
        val progressStart = (((3000L - duration) / 3000f) * 100).toInt()
        valueAnimator = ValueAnimator.ofInt(progressStart, 100)
        valueAnimator?.addUpdateListener {
            val progress = it.animatedValue as Int
            setProgress(progress)
            // The countdown ends here. Reaching 100 dismisses the combo.
            if (progress == 100) {
                dismissCombo()
            }
        }
        valueAnimator?.duration = duration
        valueAnimator?.start()
    }

    /**
     * Called when the countdown fills. By default it hides the view and notifies the listener.
     */
    open fun dismissCombo() {
        hideCombo(false)
    }

    fun hideComboSilently() {
        hideCombo(true)
    }

    fun setProgress(progress: Int) {
        // progress 0 gives startDegree -90 with a full arc of 100. progress 50 gives startDegree
        // 90 with an arc of 50.
        circleProgress.startDegree = (360 * (progress / 100f) - 90).toInt()
        circleProgress.setProgress(100 - progress)
    }

    fun resetProgress() {
        // Cancels first, so a running animator cannot overwrite the reset value.
        valueAnimator?.cancel()
        setProgress(0)
    }

    fun vibrator() {
        // Vibrates for 50 ms. Any exception from the vibrator service is ignored.
        try {
            if (vibrator?.hasVibrator() == true) {
                vibrator?.vibrate(50L)
            }
        } catch (e: Exception) {
            // 静默处理
        }
    }

    fun cancelVibration() {
        if (!isVisible) return
        try {
            vibrator?.cancel()
        } catch (e: Exception) {
        }
    }

    open fun setOnSendGiftComboListener(listener: ComboListener?) {
        this.comboListener = listener
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cleans up only while shown. When the view is hidden, hideCombo has already cancelled the
        // countdown. Dropping the listener stops callbacks after detach.
        if (isVisible) {
            cancelVibration()
            valueAnimator?.cancel()
            onComboDetach()
            comboListener = null
        }
    }

    companion object
}
