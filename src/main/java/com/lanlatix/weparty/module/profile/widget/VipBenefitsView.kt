/*
 * Hosts the VIP benefits layout inside a ConstraintLayout and exposes its views through binding.
 */
package com.lanlatix.weparty.module.profile.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.VipBenefitsBinding

class VipBenefitsView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyle: Int = 0,
) : ConstraintLayout(context, attr, defStyle) {

    /**
     * Inflated with attachToParent true, so the layout's views become children of this view.
     */
    val binding = VipBenefitsBinding.inflate(LayoutInflater.from(context), this, true)
}
