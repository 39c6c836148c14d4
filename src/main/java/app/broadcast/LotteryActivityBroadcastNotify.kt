/*
 * Holds a lottery broadcast parsed from JSON that names one user by uid, nickname and avatar.
 */
package app.broadcast

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

/**
 * adminActivityComponentConfigId is a nullable Long, so readers must handle null.
 */
data class LotteryActivityBroadcastNotify(
    @SerializedName("uid") val uid: Long,
    @SerializedName("nickName") val nickName: String,
    @SerializedName("avatar") val avatar: String,
    @GsonNullable
    @SerializedName("adminActivityComponentConfigId") val adminActivityComponentConfigId: Long?
)
