/*
 * Shows a full-screen overlay that plays a flag-raising background animation (SVGA or MP4) over a
 * list of users taken from the request's notification. It also has a mute toggle kept in
 * FlagRaisingLocalService, and it can shrink to a draggable corner card and expand back. play must
 * receive a FlagRaisingEffectConfig. It resets the view to expanded, shows the root, starts
 * bgEffectView with a wrapped callback, fills the list and wires both close buttons. The root is
 * hidden again on completion, on error and on stop.
 */
package com.lanlatix.weparty.module.operation.nationalday.effect

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearLayoutManager
import app.broadcast.FlagUserInfo
import com.lanlatix.frame.base.lazyInit
import com.lanlatix.frame.effect.svga.data.PathType
import com.lanlatix.frame.effect.view.EffectPlayer
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.ScreenUtils
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.ext.floatToFloatPx
import com.lanlatix.weparty.commonui.ext.scaleIntPx
import com.lanlatix.weparty.commonui.ext.setGone
import com.lanlatix.weparty.commonui.ext.setVisible
import com.lanlatix.weparty.commonui.recycleview.adapter.ItemNotifyAdapter
import com.lanlatix.weparty.commonui.util.DragTouchListener
import com.lanlatix.weparty.module.operation.datasource.local.FlagRaisingLocalService
import app.effect.dynamic.BaseEffectView
import app.ui.binding.RaisingEffectBinding
import app.game.callback.PlayCallback
import app.effect.svga.SvgaEffectEntity
import systemui.getSystemStatusBarHeight
import app.user.list.UserCardViewBinder
import videoeffect.VideoEffectEntity

class FlagRaisingEffectView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr), EffectPlayer {
    /**
     * Inflated with attach set to true, so the layout becomes a child of this FrameLayout.
     */
    private val binding = RaisingEffectBinding.inflate(LayoutInflater.from(context), this, true)
    private val adapter = ItemNotifyAdapter()

    init {
        binding.rankRecycler.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // The binder for FlagUserInfo is registered before any items are set. Items arrive only in
        // play.
        adapter.register(FlagUserInfo::class.java, UserCardViewBinder())
        binding.rankRecycler.adapter = adapter
        // The first icon reflects the stored mute flag, which persists across instances and plays.
        binding.voiceCloseButton.setImageResource(
            if (FlagRaisingLocalService.flagRaisingVoiceMute) R.drawable.operation_voice_mute_ic
            else R.drawable.operation_voice_un_mute_ic
        )
        // Each tap flips and saves the stored flag, so later MP4 plays read it. The tap also mutes
        // or unmutes the effect that is playing now.
        binding.voiceCloseButton.setOnClickListener {
            val mute = !FlagRaisingLocalService.flagRaisingVoiceMute
            FlagRaisingLocalService.flagRaisingVoiceMute = mute
            binding.voiceCloseButton.setImageResource(
                if (mute) R.drawable.operation_voice_mute_ic
                else R.drawable.operation_voice_un_mute_ic
            )
            binding.bgEffectView.setMute(mute)
        }
        binding.minimizeButton.setOnClickListener {
            minimize()
        }
        binding.expandButton.setOnClickListener {
            expand()
        }
        val normalTopLayoutParams = binding.normalTopLayout.layoutParams as ConstraintLayout.LayoutParams
        // Adds the status bar height to the scaled 95 offset so the top bar clears the status bar.
        // This is set once, at construction.
        normalTopLayoutParams.topMargin = (95.scaleIntPx + AppUtil.appContext.getSystemStatusBarHeight())
        binding.normalTopLayout.layoutParams = normalTopLayoutParams
    }
    /**
     * Minimized card size is 118 by 195 before scaling, computed on first use.
     */
    private val minimizedWidth by lazyInit { 118.scaleIntPx }
    private val minimizedHeight by lazyInit { 195.scaleIntPx }
    @SuppressLint("ClickableViewAccessibility")
    private fun minimize() {
        binding.normalTopLayout.setGone()
        binding.minimizedTopLayout.setVisible()
        binding.rankLayout.setGone()
        binding.closeButton.setGone()
        binding.root.updateLayoutParams<LayoutParams> {
            width = minimizedWidth
            height = minimizedHeight
        }
        // On a large layout the card goes to the left edge. Otherwise it goes to the right edge:
        // for example, screenWidth 1080 with a scaled width of 354 and a margin of 24 gives X =
        // 702.
        val targetX = if (ScreenUtils.isLargeLayout()) 8f.floatToFloatPx else (ScreenUtils.screenWidth - minimizedWidth - 8.scaleIntPx).toFloat()
        // Places the card 80 scaled units above the bottom edge.
        val targetY = (ScreenUtils.screenHeight - minimizedHeight - 80.scaleIntPx).toFloat()
        binding.root.animate().x(targetX).y(targetY).setDuration(100).start()
        // The root becomes clickable and gets a drag listener so the minimized card can be moved.
        binding.root.isClickable = true
        binding.root.setOnTouchListener(DragTouchListener(0L))
    }

    private fun expand() {
        binding.minimizedTopLayout.setGone()
        // Restores full size and moves back to 0,0, undoing the offset set by minimize.
        binding.root.updateLayoutParams<LayoutParams> {
            width = LayoutParams.MATCH_PARENT
            height = LayoutParams.MATCH_PARENT
        }
        binding.root.animate().x(0f).y(0f).start()
        binding.normalTopLayout.setVisible()
        binding.rankLayout.setVisible()
        binding.closeButton.setVisible()
        binding.root.isClickable = false
    }

    override fun setVisibility(visible: Boolean) {
        // false maps to GONE, not INVISIBLE, so the view takes no layout space.
        this.visibility = if (visible) VISIBLE else GONE
    }

    override fun isVisibility(): Boolean {
        return this.visibility == VISIBLE
    }

    override fun removeFromParent(parent: ViewGroup) {
        parent.removeView(this)
    }

    override fun addToParent(parent: ViewGroup, params: ViewGroup.LayoutParams) {
        parent.addView(this, params)
    }

    override fun play(
        effect: BaseEffectView<out EffectPlayer>?,
        callback: PlayCallback?
    ) {
        // Any effect of another type reports error code 100 and shows nothing.
        val config = (effect as? FlagRaisingEffectConfig) ?: run {
            callback?.onError(100)
            return
        }
        // Expanding first keeps a minimized state from a previous play from carrying over.
        expand()
        binding.root.visibility = VISIBLE
        val url = config.getEffectName()
        // Wraps the caller's callback so the overlay is hidden before completion or error is
        // passed on.
        val fileCallback = object : PlayCallback {
            override fun onComplete() {
                binding.root.visibility = GONE
                callback?.onComplete()
            }

            override fun onError(errorCode: Int) {
                binding.root.visibility = GONE
                callback?.onError(errorCode)
            }
        }
        when {
            // Only paths ending in .svga or .mp4 start background playback.
            url.endsWith(".svga") -> {
                val effectEntry = SvgaEffectEntity(path = url, pathType = PathType.FILE, playListener = fileCallback)
                binding.bgEffectView.play(effectEntry)
            }
            url.endsWith(".mp4") -> {
                // Video is muted if either the stored toggle or the request's muted flag is set.
                val effectEntry = VideoEffectEntity(path = url, width = -1, height = -2, playListener = fileCallback, mute = FlagRaisingLocalService.flagRaisingVoiceMute || config.muted)
                binding.bgEffectView.play(effectEntry)
            }
        }
        val notifyData = config.notify
        // The notification's user list replaces the adapter's items, and the whole list is
        // refreshed.
        adapter.setItems(notifyData.flagUserInfoList)
        adapter.notifyDataSetChanged()
        // Both close handlers are set again on each play, so they report to the current caller.
        // They stop playback, then signal completion.
        binding.closeButton.setOnClickListener {
            stop()
            callback?.onComplete()
        }
        binding.closeMinimizedButton.setOnClickListener {
            stop()
            callback?.onComplete()
        }
    }

    override fun stop() {
        // Hides the root before stopping the background effect.
        binding.root.visibility = GONE
        binding.bgEffectView.stop()
    }

    override fun pause() {
        // Pauses only the background effect and leaves visibility and layout unchanged.
        binding.bgEffectView.pause()
    }
}
