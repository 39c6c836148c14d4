/*
 * Holds a level-up notification parsed by Gson that names two users, each by avatar, name and Long
 * id, alongside a single level value.
 */
package app.broadcast

import com.google.gson.annotations.SerializedName

data class LevelUpOtherNotify(
    @SerializedName("avatar") val avatar: String,
    @SerializedName("level") val level: Int,
    @SerializedName("name") val name: String,
    @SerializedName("otherAvatar") val otherAvatar: String,
    @SerializedName("otherName") val otherName: String,
    @SerializedName("uid") val uid: Long,
    @SerializedName("otherUid") val otherUid: Long
)
