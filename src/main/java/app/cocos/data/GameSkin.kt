package app.cocos.data

import com.google.gson.annotations.SerializedName

/**
 * 游戏皮肤信息
 */
data class GameSkin(
    @SerializedName("playerId")
    private val playerId: Long = 0L,

    @SerializedName("board")
    private val board: String = "",

    @SerializedName("chess")
    private val chess: String = "",

    @SerializedName("diceId")
    private val diceId: Long = 0L,

    @SerializedName("dice")
    private val dice: String = "",

    @SerializedName("dicePreview")
    private val dicePreview: String = "",
)
