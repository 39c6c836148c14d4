/*
 * Response mapping each user id to its UserOnlineInfo, read from uid2OnlineInfoMap.
 */
package com.lanlatix.weparty.module.profile.data

import com.google.gson.annotations.SerializedName

data class GetOnlineInfoRes(
    @SerializedName("uid2OnlineInfoMap")
    val uid2OnlineInfoMap: Map<Long, UserOnlineInfo>
)
