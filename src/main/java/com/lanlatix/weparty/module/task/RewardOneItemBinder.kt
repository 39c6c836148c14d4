/*
 * Shows one reward entry in a cell of fixed width. onCreateViewHolder inflates the cell and forces
 * its width to itemWidth. onBindViewHolder loads the reward image from rewardResourceUrl and shows
 * the count text from getCountDesc.
 */
package com.lanlatix.weparty.module.task

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import app.ui.binding.TaskRewardDialogBinding2
import com.lanlatix.weparty.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.weparty.commonui.recycleview.adapter.multitype.BaseMultiTypeAdapter
import com.lanlatix.weparty.module.operation.data.RewardDetailData

class RewardOneItemBinder(private val itemWidth: Int) : BaseMultiTypeAdapter<RewardDetailData,
        BindingViewHolder<TaskRewardDialogBinding2>>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<TaskRewardDialogBinding2> {
        val binder =
            BindingViewHolder(TaskRewardDialogBinding2.inflate(inflater, parent, false))
        // Inflating with the parent but not attaching gives the cell layout params for this block
        // to change. Since the width is set once at creation, each recycled cell keeps itemWidth
        // whatever the layout declares.
        binder.itemView.updateLayoutParams<ViewGroup.LayoutParams> {
            width = itemWidth
        }
        return binder
    }

    override fun onBindViewHolder(holder: BindingViewHolder<TaskRewardDialogBinding2>, item: RewardDetailData) {
        holder.binding.ivOneReward.setImageUrl(item.rewardResourceUrl)
        holder.binding.tvOneReward.text = item.getCountDesc()
    }
}
