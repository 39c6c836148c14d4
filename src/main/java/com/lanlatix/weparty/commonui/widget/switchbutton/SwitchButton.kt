/*
 * An image view that works as a two-state toggle. The state picks one of two drawables, and a tap
 * flips it. Each real change is reported to an optional listener, with a flag that says whether a
 * tap caused it.
 */
package com.lanlatix.weparty.commonui.widget.switchbutton

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import com.lanlatix.weparty.R

class SwitchButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Changing either drawable id shows only when the state next changes, because nothing here
     * redraws on assignment.
     */
    @DrawableRes var checkedDrawableResId = R.drawable.commonui_switch_button_checked_ic
    @DrawableRes var unCheckedDrawableResId = R.drawable.commonui_switch_button_un_checked_ic
    var checkChangedListener: CheckChangedListener? = null
    private var checked = false

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.SwitchButton)
        checkedDrawableResId =
            ta.getResourceId(R.styleable.SwitchButton_checked_drawable, checkedDrawableResId)
        unCheckedDrawableResId =
            ta.getResourceId(R.styleable.SwitchButton_un_checked_drawable, unCheckedDrawableResId)
        // The initial state is written straight to the field, so no listener call happens during
        // inflation.
        checked = ta.getBoolean(R.styleable.SwitchButton_is_checked, checked)
        setImageResource(if (checked) checkedDrawableResId else unCheckedDrawableResId)
        ta.recycle()

        setOnClickListener {
            updateChecked(!checked, true)
        }
    }

    fun updateChecked(checked: Boolean, byUser: Boolean) {
        // Setting the current value again returns early, so the listener fires only on real
        // changes.
        if (this.checked == checked) return
        this.checked = checked
        setImageResource(if (checked) checkedDrawableResId else unCheckedDrawableResId)
        checkChangedListener?.onChecked(checked, byUser)
    }

    fun setChecked(checked: Boolean) {
        updateChecked(checked, false)
    }

    fun interface CheckChangedListener {
        fun onChecked(checked: Boolean, byUser: Boolean)
    }
}
