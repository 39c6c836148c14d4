/*
 * Shows a guide card that slides horizontally and, when tapped, opens the call-match page with
 * auto-match on, then removes itself. It is visible only while the home screen is on the message
 * or user-list tab, which is checked at creation and again on activity attach. While attached to
 * the window it vibrates in a repeating pattern that stops on detach. Auto-dismiss is on with a
 * 5000 ms delay.
 */
package com.lanlatix.weparty.match.floatview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.commonui.widget.floatview.view.BaseSlideFloatView
import com.lanlatix.weparty.commonui.widget.slide.Slide
import com.lanlatix.weparty.module.call.match.data.MatchSource
import com.lanlatix.weparty.ui.home.util.HomeTabState
import app.ui.binding.MatchGuideFloatBinding
import app.im.log.Logger
import app.commonui.resources.dp

class MatchGuideFloatView(matchGuideFloatData: MatchGuideFloatData) : BaseSlideFloatView(matchGuideFloatData) {

    private lateinit var binding: MatchGuideFloatBinding

    /**
     * Looked up once, on first use. The cast allows null when the service is not available, and
     * each vibration method returns early in that case.
     */
    private val vibratorLazy by lazy {
        AppUtil.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
    }

    private val vibrator: Vibrator?
        get() = vibratorLazy

    /**
     * Re-read on each access, so the tab check reflects the state at the moment of the call.
     */
    private val show: Boolean
        get() = HomeTabState.isOnMessageTab() || HomeTabState.isOnUserListTab()

    override var autoDismiss: Boolean = true

    override var autoDismissDelayTs: Long = 5000L

    override fun getSlideDirection(): Slide.SlideDirection {
        return Slide.SlideDirection.HORIZONTAL
    }

    override fun onCreate() {
        super.onCreate()
        binding = MatchGuideFloatBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)

        isVisible = show

        setupClickListener()
    }

    override fun onAttachActivity(activity: Activity) {
        super.onAttachActivity(activity)

        // The tab may have changed between creation and attachment, so the view removes itself
        // instead of staying hidden.
        if (!show) removeSelf("")
    }

    override fun getFloatLayoutParams(): ConstraintLayout.LayoutParams {
        return ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            marginStart = com.lanlatix.weparty.R.dimen.match_guide_float_view_margin_horizontal.dp()
            marginEnd = com.lanlatix.weparty.R.dimen.match_guide_float_view_margin_horizontal.dp()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startVibration()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelVibration()
    }

    private fun startVibration() {
        val vibrator = vibrator ?: return
        if (vibrator.hasVibrator()) {
            try {
                val pattern = longArrayOf(0, 200, 800, 200, 800) // 震动模式：震动 0.2 秒、停 0.8 秒，从头循环
                // Repeat index 0 restarts the pattern from its first entry indefinitely, so it
                // runs until cancelVibration in onDetachedFromWindow.
                vibrator.vibrate(pattern, 0)
            } catch (e: Exception) {
                Logger.e("MatchGuideFloatView", "vibrate e:$e")
            }
        }
    }

    private fun cancelVibration() {
        val vibrator = vibrator ?: return
        if (vibrator.hasVibrator()) {
            vibrator.cancel()
        }
    }

    private fun setupClickListener() {
        binding.root.setOnClickListener {
            // FLAG_ACTIVITY_NEW_TASK lets navigation start an activity from a context that is not
            // an Activity.
            Router.createRequest(context, "/call/match")
                .putBoolean("extra_auto_match", true)
                .putInt("extra_source", MatchSource.GUIDE.source)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .navigate()

            removeSelf("")
        }
    }

    companion object
}
