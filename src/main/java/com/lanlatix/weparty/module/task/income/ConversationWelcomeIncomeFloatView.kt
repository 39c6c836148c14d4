/*
 * Floating view for the conversation welcome income entry. Creating it inflates its layout into
 * this view and starts the background asset on effectView. bindProgress then fills the progress
 * bar and the count text from an entrance's reward figures.
 */
package com.lanlatix.weparty.module.task.income

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.WelcomeIncomeFloatBinding
import app.income.entrance.ConversationWelcomeEntrance

class ConversationWelcomeIncomeFloatView(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {

    companion object {}

    private val binding = WelcomeIncomeFloatBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Property initializers and init blocks run in declaration order, so binding is already set
     * here.
     */
    init { initView() }

    private fun initView() {
        binding.effectView.setAsset("conversation_welcome_entrance_bg.tcmp4")
    }

    fun bindProgress(data: ConversationWelcomeEntrance) {
        val current = data.rewardCount
        val total = data.rewardAmount
        // A total of zero or less leaves both views as they were. For example, 3 of 12 gives
        // progress 25 and text 3/12.
        if (total > 0) {
            binding.progressBar.progress = ((current.toFloat() / total.toFloat()) * 100f).toInt()
            binding.progressText.text = "$current/$total"
        }
    }
}
