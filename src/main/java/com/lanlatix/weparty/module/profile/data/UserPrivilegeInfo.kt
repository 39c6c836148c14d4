/*
 * Gson-mapped flag allowing a room cover change, with the cover's expiry time, defaulting to false
 * and 0.
 */
package com.lanlatix.weparty.module.profile.data

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

data class UserPrivilegeInfo(
    @GsonNullable
    @SerializedName("canChangeRoomCover")
    var canChangeRoomCover: Boolean = false,
    @SerializedName("coverExpireTime")
    var coverExpireTime: Long = 0,
)
