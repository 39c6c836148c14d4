/*
 * Holds mutable, JSON-mapped extra game settings: two display flags, a new-user dice id and the
 * user's default skin, which default to false, 0 and null.
 */
package app.cocos.data

import com.google.gson.annotations.SerializedName

data class GameOtherConfig(

    @SerializedName("canShowNewUserDiceGet")
    var canShowNewUserDiceGet: Boolean = false,

    /** 新用户骰子id */
    @SerializedName("newUserDiceId")
    var newUserDiceId: Long = 0L,

    @SerializedName("canShowNewUserTask")
    var canShowNewUserTask: Boolean = false,

    /** 自己默认的游戏皮肤 */
    @SerializedName("selfDefaultGameSkin")
    var selfDefaultGameSkin: GameSkin? = null,
)
