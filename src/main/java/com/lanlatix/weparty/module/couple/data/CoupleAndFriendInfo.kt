/*
 * Groups an optional CP user, a friend list and the current user's zero-based index in that list.
 */
package com.lanlatix.weparty.module.couple.data

data class CoupleAndFriendInfo(
    // CP用户
    var cp: CoupleUserInfo?,
    // 朋友列表
    var friends: List<CoupleUserInfo>,
    // 朋友列表中当前用户位置：从0开始计算
    var friendPosition: Int
)
