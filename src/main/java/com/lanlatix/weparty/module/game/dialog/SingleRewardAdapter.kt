/*
 * Shows each reward as an icon plus count text in a row whose width is forced to the itemWidth
 * passed in. onCreateViewHolder inflates the row and overrides its layout width. onBindViewHolder
 * then fills only the icon and the count; no name is shown.
 */
package com.lanlatix.weparty.module.game.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import app.ui.binding.GameTaskRewardDialogBinding
import com.lanlatix.weparty.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.weparty.commonui.recycleview.adapter.multitype.BaseMultiTypeAdapter
import com.lanlatix.weparty.module.operation.data.RewardDetailData

class SingleRewardAdapter(val itemWidth: Int) : BaseMultiTypeAdapter<RewardDetailData, BindingViewHolder<GameTaskRewardDialogBinding>>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<GameTaskRewardDialogBinding> {
        return BindingViewHolder(GameTaskRewardDialogBinding.inflate(inflater, parent, false)).apply {
            // Inflating with the parent but without attaching gives the row layout params, and
            // only their width is replaced here; the height stays as inflated.
            itemView.updateLayoutParams {
                width = itemWidth
            }
        }
    }

    override fun onBindViewHolder(
        holder: BindingViewHolder<GameTaskRewardDialogBinding>,
        item: RewardDetailData
    ) {
        with(holder.binding) {
            ivOneReward.setImageUrl(item.rewardResourceUrl)
            tvOneReward.text = item.getCountDesc()
        }
    }
}
