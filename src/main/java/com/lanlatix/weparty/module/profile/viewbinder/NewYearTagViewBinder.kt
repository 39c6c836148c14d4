/*
 * Renders a NewYearTagItemData into the shared RankMarkTagBinding with one fixed background
 * drawable, whatever the board type or rank, and text built from the board name and rank.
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

class NewYearTagViewBinder : BaseMultiTypeAdapter<NewYearTagItemData, BindingViewHolder<RankMarkTagBinding>>() {

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): BindingViewHolder<RankMarkTagBinding> {
        val binding = RankMarkTagBinding.inflate(inflater, parent, false)
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: BindingViewHolder<RankMarkTagBinding>,
        item: NewYearTagItemData
    ) {
        holder.binding.rankTag.setNinePatchBg(R.drawable.rank_happy_tag)
        // Text is the board type's name, a space, the rank_top_N string formatted with the rank,
        // and a trailing space. Unlike RankTagViewBinder, no cycle name is included, and the
        // background does not depend on the rank.
        holder.binding.rankTag.setText(getString(MarkUtils.getRankBoardTypeNameRes(item.rankInfo.rankBoardType)) + " " + getString(R.string.rank_top_N, item.rankInfo.rank) + " ")
    }
}
