/*
 * Gson model of a domino dialog with a type, an id and player data. @JsonAdapter makes Gson use
 * DominoDialogParser for this class instead of reflective field mapping.
 */
package app.weldadex.domino

import app.cocos.data.PlayerMapData
import com.lanlatix.weparty.module.weldadex.domino.data.DominoDialogParser
import com.lanlatix.weparty.module.weldadex.domino.data.DominoDialogType
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

@JsonAdapter(DominoDialogParser::class)
class DominoDialog(@SerializedName("type") private val type: DominoDialogType) {
    @SerializedName("id")
    var id: Long = 0
    @SerializedName("data")
    var data: PlayerMapData? = null
}
