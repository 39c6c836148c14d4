/*
 * Inflates GiftComboBinding into itself and exposes its child views to BaseSendGiftComboView,
 * which drives them; it adds only an image switch by combo count.
 */
package com.lanlatix.weparty.module.gift.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.widget.progress.CircleProgressBar
import app.ui.binding.GiftComboBinding

class SendGiftComboView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : BaseSendGiftComboView(context, attrs) {
    /**
     * Inflated on first access of any overridden view property and attached to this view.
     */
    private val binding: GiftComboBinding by lazy {
        GiftComboBinding.inflate(LayoutInflater.from(context), this, true)
    }

    override val comboTipTv: View
        get() = binding.comboTipTv

    override val comboButton: View
        get() = binding.comboButton

    override val comboIv: ImageView
        get() = binding.comboIv

    override val circleProgress: CircleProgressBar
        get() = binding.circleProgress

    override fun showCombo(comboCount: Int, delay: Long) {
        super.showCombo(comboCount, delay)
        comboIv.setImageResource(
            if (comboCount >= 100) {
                R.drawable.gift_combo_btn_2
            } else {
                R.drawable.gift_combo_btn
            }
        )
    }
}
