/*
 * Holds one room search hit with optional room and owner info, which stay null when absent, and an
 * integer relationType that defaults to 0.
 */
package app.search

import com.lanlatix.weparty.module.profile.data.UserInfo
import com.lanlatix.weparty.room.data.WPRoomInfo
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

data class SearchRoomResult(
    @GsonNullable
    @SerializedName("roomInfo")
    val roomInfo: WPRoomInfo? = null,
    @GsonNullable
    @SerializedName("ownerUserInfo")
    val ownerUserInfo: UserInfo? = null,
    @SerializedName("relationType")
    val relationType: Int = 0
)
