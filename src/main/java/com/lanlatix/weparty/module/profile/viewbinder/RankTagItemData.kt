/*
 * Wraps one RankboardRewardInfo for diffing. Identity needs both rankBoardType and cycleType to
 * match, so the same board over different cycles gives two separate items, while content equality
 * and hashCode both defer to the whole rankInfo.
 */
package com.lanlatix.weparty.module.profile.viewbinder

import app.diff.DiffableItem
import com.lanlatix.weparty.module.profile.data.RankboardRewardInfo

class RankTagItemData(val rankInfo: RankboardRewardInfo) : DiffableItem {
    override fun areItemsTheSame(newItem: Any): Boolean {
        return newItem is RankTagItemData && newItem.rankInfo.rankBoardType == rankInfo.rankBoardType && newItem.rankInfo.cycleType == rankInfo.cycleType
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RankTagItemData) return false
        if (rankInfo != other.rankInfo) return false
        return true
    }

    override fun hashCode(): Int {
        return rankInfo.hashCode()
    }

    override fun toString(): String {
        return "RankTagItemData(rankInfo=$rankInfo)"
    }
}
