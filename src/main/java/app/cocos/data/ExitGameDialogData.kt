/*
 * Holds the game record shown by an exit-game dialog; it extends PlayerMapData and toString prints
 * only gameRecord.
 */
package app.cocos.data

import com.google.gson.annotations.SerializedName

data class ExitGameDialogData(
    @SerializedName("game_record")
    var gameRecord: String,
) : PlayerMapData() {

    override fun toString(): String {
        return "ExitGameDialogData(gameRecord='$gameRecord')"
    }
}
