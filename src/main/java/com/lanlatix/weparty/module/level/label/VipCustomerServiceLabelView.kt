/*
 * Fixed label for the VIP customer-service role. Init sets the icon, the background, the text and
 * its color, and the icon-plus-text style. The label offers no setter.
 */
package com.lanlatix.weparty.module.level.label

import android.content.Context
import android.util.AttributeSet
import app.commonui.resources.ResourceHelper
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.level.label.base.BaseCustomLabelView

/**
 * Vip客服专用标签
 */
class VipCustomerServiceLabelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : BaseCustomLabelView(context, attrs) {

    init {
        setIconResource(R.drawable.common_label_vip_customer_service_ic)
        binding.labelBackground.setBackgroundResource(R.drawable.label_vip_customer_service_bg)
        binding.labelText.apply {
            text = ResourceHelper.getString(R.string.common_vip_customer_service)
            setTextColor(ResourceHelper.getColor(R.color.color_BA5D00))
        }
        setLabelStyle(LabelStyle.LABEL_ICON_TEXT)
    }

    companion object {
        /**
         * Returns true unconditionally, so callers never hide this label on its own account.
         */
        fun isAvailable(): Boolean = true
    }
}
