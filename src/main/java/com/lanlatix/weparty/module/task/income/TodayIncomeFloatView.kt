/*
 * Floating view that shows a diamond count, formatted through the common_count string resource
 * into tvCount.
 */
package com.lanlatix.weparty.module.task.income

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.IncomeFloatViewBinding
import com.lanlatix.weparty.R
import app.commonui.resources.ResourceHelper

class TodayIncomeFloatView(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {

    private val binding = IncomeFloatViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Each call replaces the text, and no count is kept besides what tvCount shows.
     */
    fun setDiamondCount(count: Long) {
        binding.tvCount.text = ResourceHelper.getString(R.string.common_count,
            count
        )
    }

}
