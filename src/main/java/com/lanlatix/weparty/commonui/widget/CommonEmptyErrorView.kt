/*
 * Sets up a vertical, centred layout and inflates its child views into it once, in the
 * constructor. showEmptyError fills the icon and title from resource ids and hides the subtitle
 * and button. This class never shows those two again, though callers can through the public
 * binding.
 */
package com.lanlatix.weparty.commonui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.ui.binding.CommonEmptyErrorBinding

/**
 * The empty or error state of a list: an icon and a title, the subtitle and button hidden.
 */
class CommonEmptyErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val binding: CommonEmptyErrorBinding

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        binding = CommonEmptyErrorBinding.inflate(LayoutInflater.from(context), this)
    }

    fun showEmptyError(@DrawableRes icon: Int, @StringRes title: Int) {
        binding.icon.setImageResource(icon)
        binding.titleText.setText(title)
        binding.subtitleText.visibility = View.GONE
        binding.button.visibility = View.GONE
    }
}
