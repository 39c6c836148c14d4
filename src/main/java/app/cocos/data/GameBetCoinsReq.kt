/*
 * Request body naming a game type, with a room type that may be null.
 */
package app.cocos.data

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

data class GameBetCoinsReq(
    @SerializedName("gameType")
    val gameType: Int,
    @GsonNullable
    @SerializedName("gameRoomType")
    val gameRoomType: Int?
)
