/*
 * Request body sending the user ids to look up as uids.
 */
package com.lanlatix.weparty.module.profile.data

import com.google.gson.annotations.SerializedName

data class GetOnlineInfoReq(
    @SerializedName("uids")
    val uids: List<Long>
)
