package com.lanlatix.weparty.module.family.view

/**
 * 家族榜单三成员头像数据
 */
data class FamilyTop3AvatarData(
    /**
     * 家族Id
     */
    val familyId: Long,

    /**
     * 头像列表
     */
    val avatarList: List<String>
)
