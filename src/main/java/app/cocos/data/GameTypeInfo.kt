/*
 * Wraps a game type, read from JSON key gameType into game.
 */
package app.cocos.data

import com.google.gson.annotations.SerializedName

data class GameTypeInfo(
    @SerializedName("gameType")
    val game: Int
)
