/*
 * Holds one page of room search results as parsed by Gson: the room infos, three lists of room
 * ids, and user info keyed by uid. Because every parameter has a default, a missing key leaves an
 * empty list or map.
 */
package app.search

import com.lanlatix.weparty.module.profile.data.UserInfo
import com.lanlatix.weparty.room.data.WPRoomInfo
import com.google.gson.annotations.SerializedName

data class RoomSearchRes(
    @SerializedName("pageRoomInfos") val pageRooms: List<WPRoomInfo> = emptyList(),
    @SerializedName("followedOwnerRoomIds") val followedOwnerRoomIds: List<Long> = emptyList(),
    @SerializedName("memberRoomIds") val memberRoomIds: List<Long> = emptyList(),
    @SerializedName("latestStayRoomIds") val latestStayRoomIds: List<Long> = emptyList(),
    @SerializedName("uid2UserInfoMap") val uid2UserInfoMap: Map<Long, UserInfo> = emptyMap(),
)
