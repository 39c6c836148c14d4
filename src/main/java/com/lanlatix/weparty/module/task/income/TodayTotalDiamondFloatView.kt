/*
 * Floating view for the day's total diamonds. bindCount writes the count into tvCount and shows
 * groupCount only when the count is above zero.
 */
package com.lanlatix.weparty.module.task.income

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.TodayTotalDiamondFloatViewBinding
import com.lanlatix.weparty.commonui.ext.setVisibleOrGone
import app.income.entrance.TodayTotalDiamondEntrance

class TodayTotalDiamondFloatView(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {

    private val binding = TodayTotalDiamondFloatViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The text is written even for zero or negative counts, and only the visibility of groupCount
     * changes. For example, 0 sets the text "0" and hides groupCount.
     */
    fun bindCount(data: TodayTotalDiamondEntrance) {
        binding.tvCount.text = data.diamondCount.toString()
        // 不为0的时候显示
        binding.groupCount.setVisibleOrGone(data.diamondCount > 0)
    }

}
