/*
 * Request body holding a type, the other user's id and an optional extra parameter string,
 * serialized by Gson.
 */
package com.lanlatix.weparty.module.profile.data

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

data class UserRelationShipReq(
    @SerializedName("type")
    val type: Int,
    @SerializedName("otherUid")
    val otherUid: Long,
    @GsonNullable
    @SerializedName("extraParam")
    val extraParam: String? = null,
)
