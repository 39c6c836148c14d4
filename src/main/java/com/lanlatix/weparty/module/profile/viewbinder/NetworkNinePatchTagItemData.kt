/*
 * Holds a tag's background image URL and text for list diffing. bgUrl alone decides item identity,
 * while equals compares both fields, so a text change on the same bgUrl counts as the same item
 * with changed contents.
 */
package com.lanlatix.weparty.module.profile.viewbinder

import app.diff.DiffableItem

/**
 * 通过网络图片定义背景的点9标签
 */
class NetworkNinePatchTagItemData(
    val bgUrl: String,
    val tagText: String
) : DiffableItem {
    override fun areItemsTheSame(newItem: Any): Boolean {
        return newItem is NetworkNinePatchTagItemData && bgUrl == newItem.bgUrl
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NetworkNinePatchTagItemData) return false
        if (bgUrl != other.bgUrl) return false
        if (tagText != other.tagText) return false
        return true
    }

    override fun hashCode(): Int {
        // Combines both fields that equals compares, keeping equal items at equal hash codes.
        return 31 * bgUrl.hashCode() + tagText.hashCode()
    }

    override fun toString(): String {
        return "NetworkNinePatchTagItemData(bgUrl=$bgUrl, tagText=$tagText)"
    }
}
