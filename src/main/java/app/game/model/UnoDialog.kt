/*
 * Models a UNO dialog with a type, an id and optional player data; Gson reads and writes it
 * through UnoDialogParser rather than by field reflection.
 */
package app.game.model

import app.cocos.data.PlayerMapData
import com.lanlatix.weparty.module.weldadex.uno.data.UnoDialogParser
import com.lanlatix.weparty.module.weldadex.uno.data.UnoDialogType
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

/**
 * 功能描述：单独解析 data
 */
@JsonAdapter(UnoDialogParser::class)
class UnoDialog(
    @SerializedName("type")
    val type: UnoDialogType,
) {
    @SerializedName("id")
    var dialogId: Long = 0

    /**
     * Stays null unless assigned after construction.
     */
    @SerializedName("data")
    var data: PlayerMapData? = null
}
