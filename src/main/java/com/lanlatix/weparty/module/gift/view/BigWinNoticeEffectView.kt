/*
 * Shows a big-win notice over its parent. show sets the coin counter and posts a fade-in; when
 * shouldAutoHide is true, a 200 ms fade-out follows after 2000 ms, clears the state and calls
 * onComplete. update moves the counter to the new total and, if the notice is already on screen,
 * restarts that fade-out timer. scheduleHide and reset hide the root now or after a delay.
 */
package com.lanlatix.weparty.module.gift.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.lanlatix.weparty.commonui.ext.setGone
import com.lanlatix.weparty.commonui.ext.setVisible
import app.ui.binding.BigWinEffectBinding

class BigWinNoticeEffectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: BigWinEffectBinding =
        BigWinEffectBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Set as soon as show is called, before the posted fade-in has run.
     */
    private var showing = false
    /**
     * Becomes true only inside the posted block of postShow, so update can tell whether the notice
     * is actually on screen.
     */
    private var displayed = false
    private var currentNotice: BigWinNotice? = null
    private var hideRunnable: Runnable? = null
    /**
     * Turning auto-hide off while displayed cancels the pending fade-out and restores full
     * opacity, so the notice stays up until scheduleHide or reset.
     */
    var shouldAutoHide: Boolean = true
        set(value) {
            field = value
            if (!value && displayed) {
                binding.root.animate().cancel()
                binding.root.alpha = 1f
                binding.root.setVisible()
            }
        }

    init {
        setClipChildren(false)
        setClipToPadding(false)
        // Starts transparent so nothing flashes before postShow makes it visible.
        binding.root.alpha = 0f
        binding.winCoins.enableFormat = false
    }

    fun show(notice: BigWinNotice?, listener: NoticeListener?) {
        if (notice == null) {
            // A null notice reports error code -1 and leaves the current state unchanged.
            listener?.onError(-1)
            return
        }
        showing = true
        currentNotice = notice
        displayed = false
        binding.winCoins.setValue(notice.winCoins.toLong())
        postShow(notice, listener)
    }

    fun update(notice: BigWinNotice?, listener: NoticeListener?) {
        if (notice == null) return
        // Adds only the difference: with 500 shown and a new total of 1200, addValue(700, true)
        // runs the counter up to 1200.
        binding.winCoins.addValue(notice.winCoins - binding.winCoins.getCurrentValue(), true)
        // If the posted show has not run yet, it will handle visibility and the fade-out itself.
        if (displayed) {
            // A cancelled ViewPropertyAnimator skips its withEndAction, so the old fade does not
            // call onComplete.
            binding.root.animate().cancel()
            binding.root.post {
                binding.root.translationX = 0f
                binding.root.alpha = 1f
                binding.root.setVisible()
                listener?.onShow(notice)
                if (shouldAutoHide) {
                    binding.root.animate()
                        .alpha(0f)
                        .setDuration(200)
                        .setStartDelay((2 * 1000).toLong())
                        .withEndAction {
                            showing = false
                            currentNotice = null
                            displayed = false
                            listener?.onComplete()
                        }
                        .start()
                }
            }
        }
    }

    fun postShow(notice: BigWinNotice, listener: NoticeListener?) {
        binding.root.post {
            binding.root.translationX = 0f
            binding.root.alpha = 1f
            binding.root.setVisible()
            displayed = true
            listener?.onShow(notice)
            if (shouldAutoHide) {
                binding.root.animate()
                    .alpha(0f)
                    .setDuration(200)
                    .setStartDelay((2 * 1000).toLong())
                    .withEndAction {
                        showing = false
                        currentNotice = null
                        displayed = false
                        listener?.onComplete()
                    }
                    .start()
            }
        }
    }

    fun scheduleHide(delay: Long) {
        // Drops any earlier pending hide, so only the latest delay takes effect.
        hideRunnable?.let { binding.root.removeCallbacks(it) }
        hideRunnable = null
        binding.root.animate().cancel()
        if (delay > 0L) {
            hideRunnable = Runnable { reset() }
            binding.root.postDelayed(hideRunnable!!, delay)
        } else {
            reset()
        }
    }

    /**
     * Unlike the auto-hide path, this never calls the listener's onComplete.
     */
    fun reset() {
        showing = false
        currentNotice = null
        displayed = false
        binding.root.setGone()
        hideRunnable = null
    }

    fun isShowing(): Boolean = showing

    fun isDisplayed(): Boolean = displayed

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removes the pending hide so reset does not run after detach.
        hideRunnable?.let { binding.root.removeCallbacks(it) }
        hideRunnable = null
        binding.root.animate().cancel()
        // winCoins leaves the window with this view and stops its own animators then.
    }

    companion object

    interface NoticeListener {
        fun onShow(notice: BigWinNotice)
        fun onComplete()
        fun onError(code: Int)
    }
}
