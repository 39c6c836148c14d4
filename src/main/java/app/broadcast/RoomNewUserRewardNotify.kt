/*
 * Holds a single Long gameCoinNum parsed from a room new-user reward notification.
 */
package app.broadcast

import com.google.gson.annotations.SerializedName

data class RoomNewUserRewardNotify(
    @SerializedName("gameCoinNum") val gameCoinNum: Long
)
