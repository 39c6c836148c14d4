/*
 * Builds the discount tip line: a localized prefix followed by a bold, enlarged percentage label,
 * assembled in a SpannableStringBuilder and set on contentView in a single assignment.
 */
package com.lanlatix.weparty.module.gift.header.viewbinder

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import app.commonui.resources.ResourceHelper
import com.lanlatix.frame.ext.safeSetSpan
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.ext.scaleIntDp
import com.lanlatix.weparty.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.weparty.commonui.recycleview.adapter.multitype.BaseMultiTypeAdapter
import com.lanlatix.weparty.module.gift.header.RoomGiftHeaderData
import app.ui.binding.GiftDiscountHeaderBinding

class DiscountTipsViewBinder : BaseMultiTypeAdapter<RoomGiftHeaderData.DiscountGiftData, BindingViewHolder<GiftDiscountHeaderBinding>>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<GiftDiscountHeaderBinding> {
        return BindingViewHolder(GiftDiscountHeaderBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(
        holder: BindingViewHolder<GiftDiscountHeaderBinding>,
        item: RoomGiftHeaderData.DiscountGiftData
    ) {
        val spanBuilder = SpannableStringBuilder()
        val text = ResourceHelper.getString(R.string.discount_gift_tips)
        spanBuilder.append(text)

        // discount is treated as a fraction and scaled to a whole percent, with toInt dropping the
        // decimal part; for example 0.25 gives " 25%OFF" and 0.255 also gives " 25%OFF". The
        // leading space separates the label from the prefix text.
        val discountText = " ${(item.discount * 100).toInt()}%OFF"
        // Styling a separate builder, with spans running from 0 to its own length, keeps the bold
        // and size spans off the prefix; the spans carry over when it is appended below.
        val spanned = SpannableStringBuilder(discountText)
        spanned.safeSetSpan(
            StyleSpan(Typeface.BOLD),
            0,
            discountText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spanned.safeSetSpan(
            AbsoluteSizeSpan(scaleIntDp(15)),
            0,
            discountText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spanBuilder.append(spanned)
        holder.binding.contentView.text = spanBuilder
    }

}
