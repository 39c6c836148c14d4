/*
 * Wraps a list of banners as one diffable list row, treating two rows as the same item when their
 * banner ids match in order and as unchanged when the banner lists are equal.
 */
package com.lanlatix.weparty.module.userlist.data

import com.lanlatix.weparty.module.operation.banner.data.BannerInfo
import app.diff.DiffableItem
import app.diff.ListItemDiffs

class BannerItemData(
    val bannerInfo: List<BannerInfo>,
) : DiffableItem {

    override fun areItemsTheSame(newItem: Any): Boolean {
        // Order matters: ids [1, 2] against [2, 1] count as a different item, so the row is
        // replaced rather than updated.
        return newItem is BannerItemData && (
            bannerInfo.map { it.id } == newItem.bannerInfo.map { it.id }
            )
    }

    override fun areContentsTheSame(newItem: Any): Boolean {
        return newItem is BannerItemData && (
            bannerInfo.toList() == newItem.bannerInfo.toList()
            )
    }

    override fun getChangePayload(oldItem: Any, newItem: Any): Any {
        return ListItemDiffs.getChangePayloadDefault(this, oldItem, newItem)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BannerItemData) return false
        if (bannerInfo != other.bannerInfo) return false

        return true
    }

    override fun hashCode(): Int {
        return bannerInfo.hashCode()
    }

    override fun toString(): String {
        return "BannerItemData(bannerInfo=$bannerInfo)"
    }
}
