/*
 * Compound layout that inflates its CollectCoinViewBinding views into itself on construction and
 * exposes the binding, so callers reach the child views directly.
 */
package com.lanlatix.weparty.commonui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.CollectCoinViewBinding

class CollectCoinView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    val binding = CollectCoinViewBinding.inflate(LayoutInflater.from(context), this)
}
