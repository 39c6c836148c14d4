/*
 * Wraps a user and a store goods entry as a user-tag list item and answers the diff checks of its
 * UserTagItem base. Two items count as the same item when both the user uid and the goods id
 * match. Their contents count as the same when the goods resUrl and extraConfig match.
 */
package com.lanlatix.weparty.module.profile.viewbinder

import com.lanlatix.weparty.module.profile.data.UserInfo
import com.lanlatix.weparty.module.profile.view.usertags.UserTagItem
import com.lanlatix.weparty.module.store.data.StoreGoodsInfo

class CustomTagItemData(val userInfo: UserInfo, val goodsInfo: StoreGoodsInfo) : UserTagItem() {
    override fun areContentsTheSame(newItem: Any): Boolean {
        // Any other item type fails both diff checks, even one that shows the same goods.
        if (newItem is CustomTagItemData) {
            if (goodsInfo.resUrl == newItem.goodsInfo.resUrl
                && goodsInfo.extraConfig == newItem.goodsInfo.extraConfig
            ) {
                return true
            }
        }
        return false
    }

    override fun areItemsTheSame(newItem: Any): Boolean {
        if (newItem is CustomTagItemData) {
            if (userInfo.uid == newItem.userInfo.uid && goodsInfo.id == newItem.goodsInfo.id) {
                return true
            }
        }
        return false
    }

    /**
     * Compares the whole userInfo and goodsInfo objects rather than only the fields the diff
     * checks read.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CustomTagItemData) return false

        if (userInfo != other.userInfo) return false
        if (goodsInfo != other.goodsInfo) return false

        return true
    }

    override fun hashCode(): Int {
        var result = userInfo.hashCode()
        // Combines both hashes with the usual 31 multiplier, so objects that equals accepts hash
        // alike.
        result = 31 * result + goodsInfo.hashCode()
        return result
    }

    override fun toString(): String {
        return "CustomTagItemData(userInfo=$userInfo, goodsInfo=$goodsInfo)"
    }
}
