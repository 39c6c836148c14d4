/*
 * Shows a guide overlay with a game's icon, title and coin count, and reports play and dismiss
 * actions to listeners. The view starts gone, and showEntrance fills the layout and makes it
 * visible. A click on the play button or the icon calls the play listener, then hides the view and
 * calls the dismiss listener. Both listeners are cleared on detach, so they must be set again
 * after the view is reattached.
 */
package com.lanlatix.weparty.module.game.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanlatix.frame.util.setDelayedClickListener
import com.lanlatix.weparty.commonui.ext.scaleIntPx
import com.lanlatix.weparty.commonui.ext.setGone
import com.lanlatix.weparty.commonui.ext.setVisible
import com.lanlatix.weparty.module.game.unified.AppGameType
import com.lanlatix.weparty.module.game.unified.GameResources
import app.ui.binding.LuckyGuideBinding

@SuppressLint("ClickableViewAccessibility")
class GameLuckyGuideView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = LuckyGuideBinding.inflate(LayoutInflater.from(context), this, true)

    var onPlayClickListener: (() -> Unit)? = null

    var onDismissListener: (() -> Unit)? = null

    init {
        setGone()
        // Consumes every touch so that taps do not reach views beneath the overlay.
        setOnTouchListener { _, _ -> true }
        binding.playButtonLayout.setDelayedClickListener { onViewClicked() }
        binding.entranceIcon.setDelayedClickListener { onViewClicked() }
    }

    fun dismiss() {
        setGone()
        onDismissListener?.invoke()
    }

    private fun onViewClicked() {
        performPlayClick()
    }

    fun performPlayClick() {
        onPlayClickListener?.invoke()
        dismiss()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        onPlayClickListener = null
        onDismissListener = null
    }

    @SuppressLint("SetTextI18n")
    fun showEntrance(gameType: AppGameType, coinsCount: String) {
        val gameResources = GameResources.instance
        binding.entranceIcon.setImageResource(gameResources.getIconRes(gameType, true))
        binding.entranceText.setText(gameResources.getCommonTitle(gameType))
        // For example, a coinsCount of "50" is shown as "x 50".
        binding.coinCountText.text = "x $coinsCount"
        setVisible()
    }

    /**
     * Sets only the content layout's end margin, scaling the value with scaleIntPx; the argument
     * defaults to 20.
     */
    fun setPadding(dp: Int = 20) {
        val lp = binding.contentLayout.layoutParams as ConstraintLayout.LayoutParams
        lp.marginEnd = dp.scaleIntPx()
        binding.contentLayout.layoutParams = lp
    }

    companion object
}
