/*
 * Gson page of recent share contacts, with a flag telling whether more pages follow.
 */
package app.invite

import com.google.gson.annotations.SerializedName

data class ShareRecentListRes(
    @SerializedName("friends")
    val friends: List<ShareRecentFriendInfo> = emptyList(),
    @SerializedName("hasNext")
    val hasNext: Boolean = false
)
