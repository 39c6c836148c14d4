/*
 * Serializable request that pairs a GameTypeInfo with a Long room ID under fixed JSON keys.
 */
package app.cocos.data

import com.google.gson.annotations.SerializedName

data class GameStartReq(
    @SerializedName("gameConfigInfo")
    private val gameConfigInfo: GameTypeInfo,
    @SerializedName("roomId")
    private val roomId: Long,
)
