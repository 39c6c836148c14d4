/*
 * Holds the family entry view's binding and two parallel five-entry tables, one tag icon and one
 * text colour for each family level from 0 to 4.
 */
package com.lanlatix.weparty.module.entereffect.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanlatix.weparty.R
import app.ui.binding.EnterFamilyViewBinding
import app.commonui.resources.ResourceHelper

/**
 * Only the two-argument constructor exists, so code that builds this view must pass attrs, which
 * may be null.
 */
class FamilyEnterView constructor(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    val binding = EnterFamilyViewBinding.inflate(LayoutInflater.from(context), this, true)

    val levelIcons = arrayOf(
        R.drawable.family_tag_level_0_ic,
        R.drawable.family_tag_level_1_ic,
        R.drawable.family_tag_level_2_ic,
        R.drawable.family_tag_level_3_ic,
        R.drawable.family_tag_level_4_ic
    )

    /**
     * Entries line up with levelIcons by index: levels 0–2 use white, levels 3–4 use
     * color_FFFFE609. Colours are resolved once, when the view is built.
     */
    val levelColors = arrayOf(
        ResourceHelper.getColor(R.color.white),
        ResourceHelper.getColor(R.color.white),
        ResourceHelper.getColor(R.color.white),
        ResourceHelper.getColor(R.color.color_FFFFE609),
        ResourceHelper.getColor(R.color.color_FFFFE609)
    )

}
