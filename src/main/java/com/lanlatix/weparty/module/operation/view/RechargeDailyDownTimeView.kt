/*
 * Shows a daily countdown read from the operation view model's activity tasks and hides the whole
 * view when the countdown ends. On attach, it observes those tasks with the view tree's lifecycle
 * owner. Each non-null emission restarts TimerHolder, which ticks once per second and forwards
 * each tick to countdownListener. Detaching cancels the timer.
 */
package com.lanlatix.weparty.module.operation.view

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import app.ui.binding.RechargeCountdownBinding
import com.lanlatix.frame.base.lazy
import com.lanlatix.frame.util.DateUtils
import com.lanlatix.weparty.commonui.ext.setGone
import com.lanlatix.weparty.commonui.ext.setVisible
import com.lanlatix.weparty.module.operation.OperationModule
import java.lang.ref.WeakReference

class RechargeDailyDownTimeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val tag = "RechargeDailyDownTimeView"

    private val binding = RechargeCountdownBinding.inflate(LayoutInflater.from(context), this, true)

    private val viewModel by lazy {
        findViewTreeViewModelStoreOwner()?.let { OperationModule.observeFloatingBall(it) }
    }

    /**
     * Looked up on first use, which happens on attach, and the result, even null, is kept for
     * every later attach.
     */
    private val lifecycleOwnerLazy = kotlin.lazy {
        findViewTreeLifecycleOwner()
    }

    private val lifecycleOwner: LifecycleOwner? by lifecycleOwnerLazy

    private var countdownListener: CountdownListener = object : CountdownListener {
        override fun onTick(millisUntilFinished: Long) {
            // 更新UI
            binding.tvLiveTimeCountdown.text = DateUtils.formatDuration(millisUntilFinished)
        }

        override fun onFinish() {
            setGone()
        }
    }

    interface CountdownListener {
        fun onTick(millisUntilFinished: Long)
        fun onFinish()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        lifecycleOwner?.let { lifecycleOwner ->
            viewModel?.getActivityTasks()?.observe(lifecycleOwner) {
                it?.let {
                    val countdown = it.dailyCountdown
                    binding.tvLiveTimeCountdown.setVisible()
                    // start cancels any running timer first, so each emission replaces the
                    // countdown instead of adding a second one; for example, a value of 90000
                    // gives about ninety ticks, one per second, before onFinish hides the view.
                    timerHolder.start(countdown)
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops tick callbacks while the view is detached; the countdown starts again only when a
        // value is delivered again.
        timerHolder.cancel()
    }

    private val timerHolder = TimerHolder(this)

    class TimerHolder(view: RechargeDailyDownTimeView) {
        private var timer: CountDownTimer? = null
        // Held weakly so the running timer does not keep the view alive; once the view has been
        // collected, ticks and finish do nothing.
        private val viewRef = WeakReference(view)

        fun start(ms: Long) {
            // 启动倒计时...
            cancel()
            timer = object : CountDownTimer(ms, 1000L) {
                override fun onTick(millisUntilFinished: Long) {
                    viewRef.get()?.countdownListener?.onTick(millisUntilFinished)
                }

                override fun onFinish() {
                    viewRef.get()?.countdownListener?.onFinish()
                }
            }.start()
        }

        fun cancel() {
            timer?.cancel()
            timer = null
        }
    }

}
