/*
 * ConstraintLayout that builds its content from OverlapAvatarsBinding when constructed and exposes
 * that binding.
 */
package com.lanlatix.weparty.module.gift.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.OverlapAvatarsBinding

class OverlapAvatarsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Inflated with attachToParent true, so the layout's views become children of this view.
     */
    val binding = OverlapAvatarsBinding.inflate(LayoutInflater.from(context), this, true)
}
