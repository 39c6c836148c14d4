package com.lanlatix.weparty.module.family.data

/**
 * The value codes run consecutively from 1 to 4.
 */
enum class FamilyMemberReqAttr(val value: Int) {
    SCORE(1), // 家族贡献值
    ONLINE(2), //  在派状态
    ROOM_ID(3), // 成员派对房间号
    GAG(4) // 是否禁言中
}
