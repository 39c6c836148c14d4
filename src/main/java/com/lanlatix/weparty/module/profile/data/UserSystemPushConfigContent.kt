/*
 * Maps an integer push setting from a generic field. Content matches only when the other item is
 * this type with the same value.
 */
package com.lanlatix.weparty.module.profile.data

import com.google.gson.annotations.SerializedName

data class UserSystemPushConfigContent(
    @SerializedName("intDataValue1") val open: Int
) : DiffItem() {
    override fun areContentsTheSame(newItem: DiffItem): Boolean = (newItem as? UserSystemPushConfigContent)?.open == open
}
