/*
 * Wraps one RankboardRewardInfo for diffing. Two items count as the same when their rankBoardType
 * matches, and as equal only when the two rankInfo objects compare equal; hashCode delegates to
 * rankInfo so it stays consistent with equals.
 */
package com.lanlatix.weparty.module.profile.viewbinder

import app.diff.DiffableItem
import com.lanlatix.weparty.module.profile.data.RankboardRewardInfo

class NewYearTagItemData(val rankInfo: RankboardRewardInfo) : DiffableItem {
    override fun areItemsTheSame(newItem: Any): Boolean {
        return newItem is NewYearTagItemData && newItem.rankInfo.rankBoardType == rankInfo.rankBoardType
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NewYearTagItemData) return false
        if (rankInfo != other.rankInfo) return false
        return true
    }

    override fun hashCode(): Int {
        return rankInfo.hashCode()
    }

    override fun toString(): String {
        return "NewYearTagItemData(rankInfo=$rankInfo)"
    }
}
