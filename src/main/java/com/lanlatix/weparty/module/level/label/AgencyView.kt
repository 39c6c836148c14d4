/*
 * Draws a fixed label with the merchant_diamond_ic icon, profile_agent_bg background and
 * profile_agency text in icon-plus-text style.
 */
package com.lanlatix.weparty.module.level.label

import android.content.Context
import android.util.AttributeSet
import app.commonui.resources.ResourceHelper
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.level.label.base.BaseCustomLabelView

class AgencyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BaseCustomLabelView(context, attrs) {

    /**
     * Everything is set once at construction and the class has no bind method, so each instance
     * looks the same.
     */
    init {
        setIconResource(R.drawable.merchant_diamond_ic)
        binding.labelBackground.setBackgroundResource(R.drawable.profile_agent_bg)
        binding.labelText.text = ResourceHelper.getString(R.string.profile_agency)
        setLabelStyle(LabelStyle.LABEL_ICON_TEXT)
    }
}
