/*
 * Binds each reward item into its own inflated row in the dialog's reward list. Each row shows an
 * image loaded from the item's resource URL and the item's count text.
 */
package com.lanlatix.weparty.module.task.invite

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lanlatix.weparty.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.weparty.commonui.recycleview.adapter.multitype.BaseMultiTypeAdapter
import com.lanlatix.weparty.module.operation.data.RewardDetailData
import app.ui.binding.RewardInviteBinding

class RewardDetailBinder : BaseMultiTypeAdapter<RewardDetailData, BindingViewHolder<RewardInviteBinding>>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<RewardInviteBinding> {
        // Inflates without attaching to the parent and leaves that to the RecyclerView.
        return BindingViewHolder(RewardInviteBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: BindingViewHolder<RewardInviteBinding>, item: RewardDetailData) {
        holder.binding.ivReward.setImageUrl(item.rewardResourceUrl)
        holder.binding.tvReward.text = item.getCountDesc()
    }
}
