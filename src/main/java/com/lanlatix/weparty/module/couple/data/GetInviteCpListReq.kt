/*
 * Request body with a user id and an optional searchUid string.
 */
package com.lanlatix.weparty.module.couple.data

import com.google.gson.annotations.SerializedName

data class GetInviteCpListReq(
    @SerializedName("uid")
    val uid: Long,
    @SerializedName("searchUid")
    val searchUid: String?,
)
