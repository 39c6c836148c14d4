/*
 * Inflates the bar's views into this layout, then applies up to four optional styled attributes:
 * back icon, right icon, bar background and title colour. Wherever an attribute is absent, the
 * layout's own value stays. The back icon and a separate click area both route to onBack.
 */
package com.lanlatix.weparty.commonui.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.CommonTopBarBinding
import com.lanlatix.weparty.R

/**
 * A screen's top bar: back button, title and right buttons. Back finishes the activity unless a
 * callback is set.
 */
class CommonTopBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding = CommonTopBarBinding.inflate(LayoutInflater.from(context), this)
    private var backCallback: Runnable? = null

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.CommonTopBar)
        a.getDrawable(R.styleable.CommonTopBar_back_drawable)?.let { binding.backButton.setImageDrawable(it) }
        a.getDrawable(R.styleable.CommonTopBar_right_drawable)?.let { binding.rightButton.setImageDrawable(it) }
        a.getDrawable(R.styleable.CommonTopBar_bar_background)?.let { background = it }
        // Checked first because getColor needs a default; without the check, an unset colour would
        // make the title 0, which is fully transparent.
        if (a.hasValue(R.styleable.CommonTopBar_title_color)) {
            binding.titleText.setTextColor(a.getColor(R.styleable.CommonTopBar_title_color, 0))
        }
        a.recycle()
        binding.backClickArea.setOnClickListener { onBack() }
        binding.backButton.setOnClickListener { onBack() }
    }

    /**
     * Passing null brings back the default of finishing the activity.
     */
    fun setBackCallback(callback: Runnable?) {
        backCallback = callback
    }

    private fun onBack() {
        // With no callback and a context that is not an Activity, a tap does nothing.
        backCallback?.run() ?: (context as? Activity)?.finish()
    }
}
