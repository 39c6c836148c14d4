package com.lanlatix.weparty.module.follow.data

// 用户关系，0 好友，1 黑名单 2 关注，3 粉丝
enum class RelationShipType(val type: Int) {
    /**
     * type happens to equal the ordinal today, so reordering constants would silently break code
     * that relies on ordinal.
     */
    FRIEND(0),
    BLACKLIST(1),
    FOLLOW(2),
    FANS(3)
}
