/*
 * Gson-mapped payload with a user's info, a couple type and a friendType that may be null.
 */
package com.lanlatix.weparty.module.couple.data

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

data class CoupleReleasedNotify(
    @SerializedName("userInfo") val coupleUserInfo: CoupleUserInfo,
    @SerializedName("type") val coupleType: Int,
    @GsonNullable
    @SerializedName("friendType") val friendType: Int?
)
