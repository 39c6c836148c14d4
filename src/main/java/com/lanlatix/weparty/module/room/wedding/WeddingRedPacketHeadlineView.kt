/*
 * Shows a wedding red-packet upgrade headline: a level-based SVGA background and countdown badge,
 * the notice's icon and title, and a button that opens the notified room. bind stores the notice
 * and fills the views. The countdown is restarted by bind and on attach, and stopped on detach or
 * by stop. One self-rescheduling runnable posted on this view drives the per-second ticks.
 */
package com.lanlatix.weparty.module.room.wedding

import com.lanlatix.weparty.module.game.rocket.effect.HeadlineOpListener
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.commonui.resources.ResourceHelper
import app.redpacket.WeddingRedPacketUpgradeNotify
import app.ui.binding.WeddingRedPacketHeadlineBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.ext.setGone
import com.lanlatix.weparty.commonui.ext.setVisible
import com.lanlatix.weparty.module.room.RoomModule
import com.lanlatix.weparty.room.data.EnterRoomInfo
import com.lanlatix.weparty.room.data.JoinRoomFrom
import kotlin.math.max

class WeddingRedPacketHeadlineView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {
    companion object

    var headlineOpListener: HeadlineOpListener? = null
    val binding = WeddingRedPacketHeadlineBinding.inflate(LayoutInflater.from(context), this, true)
    private var levelUpgradeNotify: WeddingRedPacketUpgradeNotify? = null

    /**
     * Whole seconds left. It goes negative when the notice is already past the window, which hides
     * the badge.
     */
    private var countdownSeconds = 0L

    private val tickRunnable: Runnable = object : Runnable {
        override fun run() {
            countdownSeconds--
            updateCountdownText()
            scheduleTick()
        }
    }

    private fun scheduleTick() {
        if (countdownSeconds <= 0) {
            if (isAttachedToWindow) binding.tvCountdown.setGone()
            return
        }
        // Removing first keeps at most one pending tick, because startCountdown runs from both
        // bind and onAttachedToWindow.
        removeCallbacks(tickRunnable)
        postDelayed(tickRunnable, 1000) // 每秒一跳
    }

    private fun startCountdown() {
        val notify = levelUpgradeNotify ?: return

        // 从通知时间起倒计时61秒
        val durationOnCount = 61 * 1000L
        // Elapsed time is clamped at zero, so a timestamp in the future gives the full 61 s. For
        // example, 5,500 ms elapsed leaves 55,500 ms, and integer division turns that into 55 s.
        val left = durationOnCount - max(0L, System.currentTimeMillis() - notify.pendingValue)
        countdownSeconds = left / 1000

        updateCountdownText()
        scheduleTick()
    }

    private fun cancelCountdown() {
        removeCallbacks(tickRunnable)
    }

    private fun updateCountdownText() {
        // Nothing is drawn while detached; attaching restarts the countdown and redraws the badge.
        if (!isAttachedToWindow) return
        if (countdownSeconds >= 0) {
            binding.tvCountdown.setVisible()
            binding.tvCountdown.text = max(0L, countdownSeconds).toString() + "s"
        } else {
            binding.tvCountdown.setGone()
        }
    }

    fun loadSvgaBackground(level: Int) {
        // Clamps the level to 1..3, so 0 becomes 1 and 5 becomes 3. A null lookup result leaves
        // the background unchanged.
        val tempLevel = level.coerceAtLeast(1).coerceAtMost(3)

        RoomModule.getMicUid(tempLevel)?.let { binding.svgaBg.setUrl(it) }
    }

    private fun setCountdownBg(level: Int) {
        val id = when (level) {
            1 -> R.drawable.room_wedding_red_packet_headline_countdown_bg_lv1
            2 -> R.drawable.room_wedding_red_packet_headline_countdown_bg_lv2
            3 -> R.drawable.room_wedding_red_packet_headline_countdown_bg_lv3
            else -> R.drawable.room_wedding_red_packet_headline_countdown_bg_lv3
        }
        binding.tvCountdown.setBackgroundResource(id)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startCountdown()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelCountdown()
    }

    fun bind(notify: WeddingRedPacketUpgradeNotify) {
        this.levelUpgradeNotify = notify

        loadSvgaBackground(notify.level)
        setCountdownBg(notify.level)

        binding.ivIcon.setImageUrl(notify.picUrl)
        binding.tvContent.text = ResourceHelper.getString(R.string.room_wedding_red_packet_headline_title, notify.level)
        binding.btnGo.setOnClickListener {
            headlineOpListener?.onHeadlineBtnClick()

            // The listener has already fired, so without a top activity only navigation is
            // skipped.
            val activity = AppUtil.getTopActivity() ?: return@setOnClickListener

            Router.createRequest(activity, "/room").putParcelable(
                "extra_enter_room_info",
                EnterRoomInfo(roomId = notify.roomId, from = JoinRoomFrom.WEDDING_RED_PACKET_HEADLINE.from)
            ).navigate()
        }

        // Starts the countdown for the new notice; scheduleTick drops any tick still pending from
        // an earlier one.
        startCountdown()
    }

    /**
     * Stops the SVGA animation and the ticks but leaves the badge as last drawn.
     */
    fun stop() {
        binding.svgaBg.stopAnimation(true)
        cancelCountdown()
    }
}
