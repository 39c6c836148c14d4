/*
 * Maps integer friend-kind codes to enum entries.
 */
package com.lanlatix.weparty.module.couple.data

enum class FriendType(val type: Int){
    NONE(-1),
    Buddy(1),
    Bestie(2);

    companion object {
        /**
         * A null or unmatched code returns null, not NONE.
         */
        fun findByType(type: Int?) = entries.find {
            type != null && it.type == type
        }
    }
}
