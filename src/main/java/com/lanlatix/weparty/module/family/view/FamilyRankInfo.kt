/*
 * Turns a rank entry into avatar data; null member infos give an empty url list.
 */
package com.lanlatix.weparty.module.family.view

import com.lanlatix.weparty.module.family.data.FamilyRankInfo

fun FamilyRankInfo.toAvatarData(): FamilyTop3AvatarData {
    return FamilyTop3AvatarData(
        familyId = familyId,
        avatarList = memberInfos?.map { it.url } ?: emptyList()
    )
}
