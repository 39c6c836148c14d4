/*
 * Binds one country option in a filter list. It shows the flag only when a flag url exists, sets
 * the name, styles the row by useAltStyle and by selection, and sends taps to onCountrySelect with
 * the bound item.
 */
package com.lanlatix.weparty.module.userlist.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import app.commonui.resources.ResourceHelper
import app.ui.binding.CountryFilterItemBinding
import com.lanlatix.frame.util.setThrottledClickListener
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.ext.setGone
import com.lanlatix.weparty.commonui.ext.setVisible
import com.lanlatix.weparty.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.weparty.commonui.recycleview.adapter.multitype.BaseMultiTypeAdapter
import com.lanlatix.weparty.module.userlist.data.CountryFilterData

class CountryFilterItemViewBinder(
    private val onCountrySelect: (CountryFilterData) -> Unit,
    private val useAltStyle: Boolean
) : BaseMultiTypeAdapter<CountryFilterData, BindingViewHolder<CountryFilterItemBinding>>() {
    override fun onBindViewHolder(
        holder: BindingViewHolder<CountryFilterItemBinding>,
        item: CountryFilterData
    ) {
        val binding = holder.binding
        // Visibility is set in both branches so a recycled holder never keeps the previous item's
        // flag state.
        if (item.flagUrl.isNullOrEmpty()) {
            binding.ivFlag.setGone()
        } else {
            binding.ivFlag.setVisible()
            binding.ivFlag.setImageUrl(item.flagUrl)
        }
        binding.tvCountryName.text = item.countryName
        
        // In the alt style, the background and text color are first set to the unselected look,
        // then both selection branches set them again, so a recycled row cannot keep the selected
        // purple.
        if (useAltStyle) {
            binding.root.background = ResourceHelper.getDrawable(R.drawable.common_f5f7fa_radius_8_bg)
            binding.tvCountryName.setTextColor(ResourceHelper.getColor(R.color.color_222222))
            
            if (item.isSelected) {
                binding.ivSelected.setVisible()
                binding.root.setBackgroundResource(R.drawable.view_family_info_un_join_bg)
                binding.tvCountryName.setTextColor(ResourceHelper.getColor(R.color.color_FF9352FC))
            } else {
                binding.ivSelected.setGone()
                binding.root.setBackgroundResource(R.drawable.common_f5f7fa_radius_8_bg)
                binding.tvCountryName.setTextColor(ResourceHelper.getColor(R.color.color_222222))
            }
        } else {
            // In the default style the base look is set before the selection check, so unselected
            // rows keep this grey background and text, while selected rows swap in the selected
            // background and purple text.
            binding.root.background = ResourceHelper.getDrawable(R.drawable.common_f0f0f0_radius_8_bg)
            binding.tvCountryName.setTextColor(ResourceHelper.getColor(R.color.color_777777))

            if (item.isSelected) {
                binding.ivSelected.setVisible()
                binding.root.setBackgroundResource(R.drawable.view_family_info_un_join_bg)
                binding.tvCountryName.setTextColor(ResourceHelper.getColor(R.color.color_FF9352FC))
            } else {
                binding.ivSelected.setGone()
            }
        }

        // The listener is set again on every bind so it captures the current item instead of the
        // one bound before recycling.
        binding.root.setThrottledClickListener {
            onCountrySelect(item)
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): BindingViewHolder<CountryFilterItemBinding> {
        return BindingViewHolder(
            CountryFilterItemBinding.inflate(inflater, parent, false)
        )
    }

    companion object {
    }
}
