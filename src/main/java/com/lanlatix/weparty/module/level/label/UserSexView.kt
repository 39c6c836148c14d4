/*
 * Shows a user's gender as an icon label, with the age in years added when a positive time is
 * given. The icons and backgrounds are read once at construction, either from layout attributes or
 * from built-in drawables. The Int overload sets visibility and then hands off to the Gender
 * overload, which picks the drawables and switches the label between icon-only and icon-plus-text
 * styles.
 */
package com.lanlatix.weparty.module.level.label

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import app.commonui.resources.ResourceHelper
import com.lanlatix.frame.util.UiUtils
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.ext.setVisibleOrGone
import com.lanlatix.weparty.module.level.label.base.BaseCustomLabelView
import com.lanlatix.weparty.module.profile.data.Gender

class UserSexView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : BaseCustomLabelView(context, attrs) {

    /**
     * The four drawables are fixed after init; every later setSex call only picks between them.
     */
    private var femaleIcon: Drawable?
    private var maleIcon: Drawable?
    private var femaleBackground: Drawable?
    private var maleBackground: Drawable?

    init {
        // With no attrs there is no TypedArray, so each getDrawable below yields null and the
        // built-in drawable is used instead.
        val typedArray: TypedArray? = attrs?.let { context.obtainStyledAttributes(it, R.styleable.UserSexView, 0, 0) }
        femaleIcon = typedArray?.getDrawable(R.styleable.UserSexView_femaleIcon)
            ?: ResourceHelper.getDrawable(R.drawable.common_female_ic)
        maleIcon = typedArray?.getDrawable(R.styleable.UserSexView_maleIcon)
            ?: ResourceHelper.getDrawable(R.drawable.common_male_ic)
        femaleBackground = typedArray?.getDrawable(R.styleable.UserSexView_femaleBackground)
            ?: ResourceHelper.getDrawable(R.drawable.common_sex_female_bg)
        maleBackground = typedArray?.getDrawable(R.styleable.UserSexView_maleBackground)
            ?: ResourceHelper.getDrawable(R.drawable.common_sex_male_bg)
        // Recycled only after all four drawables have been read, because reading from a recycled
        // TypedArray is not allowed.
        typedArray?.recycle()
    }

    fun setSex(sex: Int?, time: Long?) {
        // The view is hidden only for a null sex value; any non-null Int keeps it visible.
        setVisibleOrGone(isValidSex(sex))
        setSex(Gender.findByValue(sex), time)
    }

    @SuppressLint("SetTextI18n")
    fun setSex(sex: Gender?, time: Long?) {
        // A null gender returns at once, leaving the previous icon, background and text in place.
        sex ?: return
        // Every gender other than MALE gets the female icon and background.
        when(sex) {
            Gender.MALE -> {
                setIconDrawable(maleIcon)
                binding.labelBackground.setBackgroundDrawable(maleBackground)
            }
            else -> {
                setIconDrawable(femaleIcon)
                binding.labelBackground.setBackgroundDrawable(femaleBackground)
            }
        }
        // A null or non-positive time, such as 0, clears the text and switches to the icon-only
        // style.
        if (time != null && time > 0) {
            binding.labelText.text = UiUtils.getAgeYears(time).toString()
            setLabelStyle(LabelStyle.LABEL_ICON_TEXT)
        } else {
            binding.labelText.text = null
            setLabelStyle(LabelStyle.LABEL_ICON)
        }
    }

    companion object {
        fun isValidSex(sex: Int?) : Boolean {
            return sex != null
        }
    }

}
