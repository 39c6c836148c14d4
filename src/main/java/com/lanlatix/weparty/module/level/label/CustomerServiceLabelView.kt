/*
 * Draws a fixed customer service label with icon, background and text set once in init, in
 * icon-plus-text style.
 */
package com.lanlatix.weparty.module.level.label

import android.content.Context
import android.util.AttributeSet
import app.commonui.resources.ResourceHelper
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.level.label.base.BaseCustomLabelView

class CustomerServiceLabelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BaseCustomLabelView(context, attrs) {

    init {
        setIconResource(R.drawable.common_label_customer_server_ic)
        binding.labelBackground.setBackgroundResource(R.drawable.common_customer_service_bg)
        binding.labelText.text = ResourceHelper.getString(R.string.common_customer_service)
        setLabelStyle(LabelStyle.LABEL_ICON_TEXT)
    }

    companion object {
        /**
         * Takes no input and returns true, so this check never hides the label; any hiding is left
         * to the caller.
         */
        fun isAvailable(): Boolean {
            return true
        }
    }
}
