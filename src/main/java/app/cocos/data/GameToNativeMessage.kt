/*
 * A message object built from an op type and optional data.
 */
package app.cocos.data

import com.lanlatix.weparty.zalvovo.data.GameToNativeOpData
import com.lanlatix.weparty.zalvovo.data.GameToNativeOpParser
import com.lanlatix.weparty.zalvovo.data.GameToNativeOpType
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

/**
 * Gson hands this type to GameToNativeOpParser instead of mapping it by reflection.
 */
@JsonAdapter(GameToNativeOpParser::class)
class GameToNativeMessage(
    @SerializedName("op") private val op: GameToNativeOpType
) {
    /**
     * Stays null unless set after construction.
     */
    @SerializedName("data")
    var data: GameToNativeOpData? = null
}
