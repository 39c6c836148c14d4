/*
 * Binds reward entries (icon URL, localized name and count text) into rows whose layout is fixed
 * for the whole adapter by the rechargeGuideType given at construction. SECOND_RECHARGE selects
 * the second reward binding, and every other value selects the default one. onCreateViewHolder
 * ignores view types, so every row of one adapter shares a layout. onBindViewHolder then
 * dispatches on the holder class and fills the same three views in either layout.
 */
package com.lanlatix.weparty.module.game.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.LuckySummaryRewardBinding
import app.ui.binding.LuckySummaryRewardSecondBinding
import com.lanlatix.weparty.commonui.recycleview.adapter.multitype.BaseMultiTypeAdapter
import com.lanlatix.weparty.module.game.data.RechargeGuideType
import com.lanlatix.weparty.module.operation.data.RewardDetailData

class RewardDetailAdapter(
    private val rechargeGuideType: RechargeGuideType = RechargeGuideType.FIRST_RECHARGE
) : BaseMultiTypeAdapter<RewardDetailData, RecyclerView.ViewHolder>() {

    class RewardItemViewHolder(val binding: LuckySummaryRewardBinding) : RecyclerView.ViewHolder(binding.root)

    class RewardDetailViewHolder(val binding: LuckySummaryRewardSecondBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): RecyclerView.ViewHolder {
        /**
         * The choice comes from the constructor value, not from a per-item view type, so one
         * adapter never mixes layouts; for example, FIRST_RECHARGE (the default) falls to the else
         * branch.
         */
        return when (rechargeGuideType) {
            RechargeGuideType.SECOND_RECHARGE -> {
                val binding = LuckySummaryRewardSecondBinding.inflate(inflater, parent, false)
                RewardDetailViewHolder(binding)
            }
            else -> {
                val binding = LuckySummaryRewardBinding.inflate(inflater, parent, false)
                RewardItemViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        item: RewardDetailData
    ) {
        // Each branch matches a holder class created above; a holder of any other class would be
        // left unbound.
        when (holder) {
            is RewardDetailViewHolder -> {
                with(holder.binding) {
                    ivRewardIcon.setImageUrl(item.rewardResourceUrl)
                    tvRewardName.text = item.getRewardNameWithLocalString()
                    tvRewardCount.text = item.getCountDesc()
                }
            }
            is RewardItemViewHolder -> {
                with(holder.binding) {
                    ivRewardIcon.setImageUrl(item.rewardResourceUrl)
                    tvRewardName.text = item.getRewardNameWithLocalString()
                    tvRewardCount.text = item.getCountDesc()
                }
            }
        }
    }
}
