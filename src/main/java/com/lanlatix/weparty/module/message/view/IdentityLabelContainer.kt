/*
 * A ConstraintLayout that inflates its identity label layout into itself and exposes the generated
 * binding so callers can reach its views.
 */
package com.lanlatix.weparty.module.message.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.IdentityLabelContainerBinding

class IdentityLabelContainer(context: Context, attrs: AttributeSet?): ConstraintLayout(context, attrs) {

    val binding = IdentityLabelContainerBinding.inflate(LayoutInflater.from(context), this)

}
