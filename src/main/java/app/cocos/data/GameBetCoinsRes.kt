/*
 * Holds a Gson-mapped map from an Int key to a GameModeBetConfig, read from the JSON field
 * gameRoomTypeMap. Equality and hash code depend only on that map. The map defaults to empty when
 * the JSON omits it.
 */
package app.cocos.data

import com.google.gson.annotations.SerializedName

class GameBetCoinsRes {

    /**
     * Map<游戏模式, 底注配置>
     */
    @SerializedName("gameRoomTypeMap")
    val gameRoomTypeMap: MutableMap<Int, GameModeBetConfig> =
        mutableMapOf()

    /**
     * Two instances are equal exactly when their maps hold equal entries, which compares each
     * GameModeBetConfig through its own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GameBetCoinsRes) return false

        if (gameRoomTypeMap != other.gameRoomTypeMap) return false

        return true
    }

    override fun hashCode(): Int {
        return gameRoomTypeMap.hashCode()
    }

    override fun toString(): String {
        return "GameBetCoinsRes(gameTypeConfig=$gameRoomTypeMap)"
    }
}
