/*
 * Holds friend-list scene codes; its single entry, HIDE_INTIMACY, carries the value 1.
 */
package com.lanlatix.weparty.module.share.data

enum class ShareFriendsListScene(val value: Int) {
    HIDE_INTIMACY(1),
}
