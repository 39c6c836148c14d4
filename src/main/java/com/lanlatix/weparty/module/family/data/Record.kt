/*
 * Models a Gson-decoded record tied to a family and an inviter, with a status code, two timestamps
 * and an optional nested UserInfo, and takes part in list diffing through DiffableItem.
 */
package com.lanlatix.weparty.module.family.data

import android.os.Parcelable
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName
import app.diff.DiffableItem
import kotlinx.parcelize.Parcelize

/**
 * Every field has a default, so a Record can be built with no arguments, leaving each field at
 * zero or null.
 */
@Parcelize
data class Record(
    @SerializedName("createTime") val createTime: Long = 0,
    @SerializedName("familyId") val familyId: Int = 0,
    @SerializedName("id") val id: Int = 0,
    @SerializedName("inviterUid") val inviterUid: Long = 0,
    @SerializedName("status") val status: Int = 0,
    @SerializedName("user") @GsonNullable val userInfo: UserInfo? = null,
    @SerializedName("updateTime") val updateTime: Long = 0
) : Parcelable, DiffableItem {
    /**
     * Item identity for diffing rests on id alone, so a record whose status or user changed still
     * counts as the same item; any non-Record argument gives false.
     */
    override fun areItemsTheSame(newItem: Any): Boolean {
        return newItem is Record && id == newItem.id
    }
}
