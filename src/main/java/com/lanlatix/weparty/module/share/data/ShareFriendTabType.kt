/*
 * Names the two friend-list tabs, recent and follow, with no extra values.
 */
package com.lanlatix.weparty.module.share.data

enum class ShareFriendTabType{
    RECENT,
    FOLLOW
}
