/*
 * Carries a level from intDataValue1; areContentsTheSame matches only another
 * UserLevelConfigContent with the same level.
 */
package com.lanlatix.weparty.module.profile.data

import com.google.gson.annotations.SerializedName

data class UserLevelConfigContent(
    @SerializedName("intDataValue1")
    val level: Int
) : DiffItem() {
    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return newItem is UserLevelConfigContent && level == newItem.level
    }
}
