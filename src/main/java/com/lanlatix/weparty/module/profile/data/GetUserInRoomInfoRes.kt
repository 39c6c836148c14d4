/*
 * Response holding a seqId and the list of WPRoomInfo rooms, read from roomInfos.
 */
package com.lanlatix.weparty.module.profile.data

import com.lanlatix.weparty.room.data.WPRoomInfo
import com.google.gson.annotations.SerializedName

data class GetUserInRoomInfoRes(
    @SerializedName("seqId")
    val seqId: Long,
    @SerializedName("roomInfos")
    val roomInfos: List<WPRoomInfo>
)
