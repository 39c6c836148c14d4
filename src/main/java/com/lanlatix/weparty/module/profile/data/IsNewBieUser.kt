/*
 * Wraps a nullable Long from the intDataValue1 key as a DiffItem and turns it into a newbie flag.
 */
package com.lanlatix.weparty.module.profile.data

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

data class IsNewBieUser(
    @SerializedName("intDataValue1")
    @GsonNullable
    private val isNewBieUser: Long? = null,
) : DiffItem() {
    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        // An item of any other type counts as different.
        return (newItem as? IsNewBieUser)?.let {
            isNewBieUser == it.isNewBieUser
        } ?: false
    }

    fun isNewBieUser(): Boolean {
        // True only when the value is 1 after toInt; null or any other value gives false.
        return isNewBieUser?.toInt() == 1
    }
}
