/*
 * Dialog message for Ludo, built by Gson through LudoDialogParser rather than by default
 * reflection. id starts at 0 and data at null until they are set.
 */
package app.game.state

import app.cocos.data.PlayerMapData
import com.lanlatix.weparty.module.weldadex.ludo.data.LudoDialogParser
import com.lanlatix.weparty.module.weldadex.ludo.data.LudoDialogType
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

@JsonAdapter(LudoDialogParser::class)
class LudoDialog(@SerializedName("type") val type: LudoDialogType) {
    @SerializedName("id")
    var id: Long = 0
    @SerializedName("data")
    var data: PlayerMapData? = null
}
