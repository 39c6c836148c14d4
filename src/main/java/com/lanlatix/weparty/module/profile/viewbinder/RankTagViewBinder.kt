/*
 * Renders a RankTagItemData as a rank tag whose background is chosen from board type, cycle type
 * and rank, and whose text joins the board name, cycle name and rank. getRankTopDrawable sends
 * board type 5 on to getGameRankDrawable, which also looks at the rank; the other board types
 * choose by cycle alone. Both lookups sit in the companion object so they can be called without a
 * binder instance.
 */
package com.lanlatix.weparty.module.profile.viewbinder

import android.view.LayoutInflater
import android.view.ViewGroup
import app.commonui.resources.getString
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.weparty.commonui.recycleview.adapter.multitype.BaseMultiTypeAdapter
import app.ui.binding.RankMarkTagBinding
import rankutil.MarkUtils

class RankTagViewBinder : BaseMultiTypeAdapter<RankTagItemData, BindingViewHolder<RankMarkTagBinding>>() {
    companion object {
        // 按榜单类型、周期和名次选择标签背景，无匹配时返回 -1
        fun getRankTopDrawable(rankBoardType: Int, cycleType: Int, rank: Int): Int {
            // Board types 1 and 2 have their own sets, and every other type except 5 falls back to
            // the room set. Within a set cycle 1 maps to the top3 drawable and cycle 3 to top1, so
            // (2, 3, any rank) gives wealth_label_top1.
            return when(rankBoardType) {
                1 -> {
                    when(cycleType) {
                        1 -> R.drawable.charm_label_top3
                        2 -> R.drawable.charm_label_top2
                        3 -> R.drawable.charm_label_top1
                        else -> -1
                    }
                }
                2 -> {
                    when(cycleType) {
                        1 -> R.drawable.wealth_label_top3
                        2 -> R.drawable.wealth_label_top2
                        3 -> R.drawable.wealth_label_top1
                        else -> -1
                    }
                }
                // Only this branch uses the rank: (5, 2, 7) gives game_weekly_rank_top6_10.
                5 -> getGameRankDrawable(cycleType, rank)
                else -> {
                    when(cycleType) {
                        1 -> R.drawable.room_label_top3
                        2 -> R.drawable.room_label_top2
                        3 -> R.drawable.room_label_top1
                        else -> -1
                    }
                }
            }
        }

        /**
         * Each cycle covers a wider rank range: up to 5 for cycle 1, 10 for cycle 2 and 20 for
         * cycle 3. A rank past that range, a rank below 1, or any other cycle yields -1.
         */
        fun getGameRankDrawable(cycleType: Int, rank: Int): Int {
            return when(cycleType) {
                1 -> {
                    when(rank) {
                        1 -> R.drawable.game_daily_rank_top1
                        2 -> R.drawable.game_daily_rank_top2
                        3 -> R.drawable.game_daily_rank_top3
                        in 4..5 -> R.drawable.game_daily_rank_top4_5
                        else -> -1
                    }
                }
                2 -> {
                    when(rank) {
                        1 -> R.drawable.game_weekly_rank_top1
                        2 -> R.drawable.game_weekly_rank_top2
                        3 -> R.drawable.game_weekly_rank_top3
                        in 4..5 -> R.drawable.game_weekly_rank_top4_5
                        in 6..10 -> R.drawable.game_weekly_rank_top6_10
                        else -> -1
                    }
                }
                3 -> {
                    when(rank) {
                        1 -> R.drawable.game_monthly_rank_top1
                        2 -> R.drawable.game_monthly_rank_top2
                        3 -> R.drawable.game_monthly_rank_top3
                        in 4..5 -> R.drawable.game_monthly_rank_top4_5
                        in 6..20 -> R.drawable.game_monthly_rank_top6_20
                        else -> -1
                    }
                }
                else -> -1
            }
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): BindingViewHolder<RankMarkTagBinding> {
        val binding = RankMarkTagBinding.inflate(inflater, parent, false)
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: BindingViewHolder<RankMarkTagBinding>,
        item: RankTagItemData
    ) {
        // The lookup result goes to setNinePatchBg as is, including -1 when nothing matched.
        holder.binding.rankTag.setNinePatchBg(getRankTopDrawable(item.rankInfo.rankBoardType, item.rankInfo.cycleType, item.rankInfo.rank))
        // Text order is board name, cycle name, then rank_top_N formatted with the rank, each
        // followed by a space.
        holder.binding.rankTag.setText(getString(MarkUtils.getRankBoardTypeNameRes(item.rankInfo.rankBoardType)) + " " + getString(MarkUtils.getCycleTypeNameRes(item.rankInfo.cycleType)) + " " + getString(R.string.rank_top_N, item.rankInfo.rank) + " ")
    }
}
