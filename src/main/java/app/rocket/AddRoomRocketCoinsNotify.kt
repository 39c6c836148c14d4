/*
 * Gson model of a room rocket coin notification, carrying the added and current values.
 */
package app.rocket

import com.google.gson.annotations.SerializedName

data class AddRoomRocketCoinsNotify(
    @SerializedName("roomid") var roomId: Long,
    @SerializedName("addValue") var addValue: Long,
    @SerializedName("currValue") var currValue: Long
)
