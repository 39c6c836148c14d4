package com.lanlatix.weparty.module.follow.data

/**
 * Relationship tab空的报错类型
 */
enum class RelationEmptyErrorType{
    /**  关注 */
    FollowEmpty,
    /**  朋友 */
    FriendEmpty,
    /** 粉丝 */
    FansEmpty,
    /** 网络异常 */
    NetError
}
